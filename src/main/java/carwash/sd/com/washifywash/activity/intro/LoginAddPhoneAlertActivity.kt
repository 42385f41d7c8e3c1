/*
 * Shows a prompt asking the user to add a phone number: one button opens the number-entry screen,
 * the other closes the prompt without adding anything.
 */
package carwash.sd.com.washifywash.activity.intro

import android.content.Intent
import android.os.Bundle
import android.view.View

import carwash.sd.com.washifywash.R
import carwash.sd.com.washifywash.activity.ParentWashifyActivity

class LoginAddPhoneAlertActivity: ParentWashifyActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_phone_alert)
        findViewById<View>(R.id.add_phone_btn).setOnClickListener {
            openAddPhoneNumberScreen()
        }
        findViewById<View>(R.id.add_later_btn).setOnClickListener {
            finish()
        }
    }

    private fun openAddPhoneNumberScreen() {
        // The prompt is not finished here, so going back from the entry screen returns to it.
        val intent = Intent(this, SplashScreen_EnterNumber_From_Register::class.java)
        startActivity(intent)
    }
}
