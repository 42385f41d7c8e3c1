/*
 * Last onboarding page. Its next button records that onboarding was seen and moves to the main
 * menu, while two social buttons open URLs from string resources in whatever app handles a view
 * intent. Buttons are found with safe calls, so a layout lacking one gets no listener.
 */
package carwash.sd.com.washifywash.activity.intro.onboarding

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import carwash.sd.com.washifywash.R
import carwash.sd.com.washifywash.activity.menu.MainMenu

class OnBoardingThirdFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_on_boarding_third, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    private fun initViews(view: View) {
        view.findViewById<View>(R.id.next_btn)?.setOnClickListener {
            showMainMenuActivity()
        }
        view.findViewById<View>(R.id.facebook_btn)?.setOnClickListener {
            val url = getString(R.string.facebook_url)
            openUrl(url)
        }
        view.findViewById<View>(R.id.instagram_btn)?.setOnClickListener {
            val url = getString(R.string.instagram_url)
            openUrl(url)
        }
    }

    private fun openUrl(url: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(browserIntent)
    }

    private fun showMainMenuActivity() {
        // Stored before the main menu starts; apply updates the in-memory value at once and writes
        // to disk in the background.
        saveOnBoardingShown()
        val intent = Intent(context, MainMenu::class.java)
        startActivity(intent)
        // Finishing the host activity removes onboarding from the back stack, so back from the
        // main menu does not return here.
        activity?.finish()
    }

    private fun saveOnBoardingShown() {
        // Any reader of this flag must open preferences with the same null name and the "on
        // boarding" key to see it.
        context!!.getSharedPreferences(null as String?, Context.MODE_PRIVATE)
            .edit()
            .putBoolean("on boarding", true)
            .apply()
    }
}
