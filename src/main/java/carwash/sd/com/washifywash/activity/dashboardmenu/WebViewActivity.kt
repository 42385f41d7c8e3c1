/*
 * Shows a web page under a custom toolbar. Both the title and the address come from the launching
 * intent under ARG_TITLE and ARG_URL. onCreate configures the action bar, replaces the toolbar
 * title only when a title extra is present, enables JavaScript and loads the URL. The Up arrow
 * behaves like the back button, so the activity is left the same way as with a back press.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.widget.TextView

import androidx.appcompat.app.ActionBar

import carwash.sd.com.washifywash.R
import carwash.sd.com.washifywash.activity.ParentWashifyActivity

class WebViewActivity : ParentWashifyActivity() {

    companion object {
        const val ARG_TITLE = "web_view_title"
        const val ARG_URL = "web_view_url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        supportActionBar?.let {
            it.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
            it.setCustomView(R.layout.title_web_view)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left)
        }


        // Without the title extra, the toolbar keeps whatever text title_web_view defines in its
        // layout.
        val customViewTitle = intent.getStringExtra(ARG_TITLE)
        if (customViewTitle != null) {
            val customView = supportActionBar?.customView
            val titleView = customView?.findViewById<TextView>(R.id.title_tv)
            titleView?.text = customViewTitle
        }

        val wv = findViewById<WebView>(R.id.webView)
        wv.settings.javaScriptEnabled = true
        // A missing URL extra falls back to an empty string, so null is never passed to loadUrl.
        val url = intent.getStringExtra(ARG_URL) ?: ""
        wv.loadUrl(url)

    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


}
