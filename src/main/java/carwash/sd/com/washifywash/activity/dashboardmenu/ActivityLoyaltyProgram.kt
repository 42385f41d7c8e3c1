/*
 * Shows the customer's loyalty points as a progress bar measured against the points needed for a
 * free wash, with optional explanatory text, under a custom toolbar with a back arrow. onCreate
 * sets the layout, configures the action bar, then reads stored profile values through SaveData to
 * fill the bar and the text. Tapping the Up arrow closes the screen.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.app.ActionBar

import carwash.sd.com.washifywash.R
import carwash.sd.com.washifywash.activity.ParentWashifyActivity
import carwash.sd.com.washifywash.utils.SaveData

import com.daasuu.ahp.AnimateHorizontalProgressBar

class ActivityLoyaltyProgram : ParentWashifyActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loyalty_program)
        setupActionBar()

        initPointsView()

    }

    private fun initPointsView() {
        val mPointsBar: AnimateHorizontalProgressBar = findViewById(R.id.points_progress_bar)
        val save = SaveData(this.applicationContext)
        // Both counts stay 0 when SaveData has no stored value for them.
        var maxNumPoints = 0
        if (save.get_Profile_AppMaxPointsToRedeemFreeWash() != null) {
            maxNumPoints = save.get_Profile_AppMaxPointsToRedeemFreeWash().toInt()
        }
        var currentNumPoints = 0
        if (save.get_Profile_CustomerTotalPoints() != null) {
            currentNumPoints = save.get_Profile_CustomerTotalPoints().toInt()
        }

        // For example, a maximum of 10 and 4 current points fill the bar to 40%.
        mPointsBar.setMax(maxNumPoints)
        mPointsBar.setProgress(currentNumPoints)


        val progressBarPurposeTV: TextView  = findViewById(R.id.progressivbarPurpose_tv)
        val generalSettings = save.savedMobileAppSettings
        // The text view is hidden entirely rather than left empty when there are no saved settings
        // or no loyalty text.
        if (generalSettings != null && generalSettings.loyaltyPointText != null) {
            progressBarPurposeTV.visibility = TextView.VISIBLE
            progressBarPurposeTV.text = generalSettings.loyaltyPointText
        } else {
            progressBarPurposeTV.visibility = TextView.GONE
        }

    }

    private fun setupActionBar() { //populate toolbar
        supportActionBar?.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar?.setCustomView(R.layout.title_loyalty_program)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left)
    }

    /**
     * The toolbar's Up arrow (android.R.id.home) finishes this activity; every other item goes to
     * the parent class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
