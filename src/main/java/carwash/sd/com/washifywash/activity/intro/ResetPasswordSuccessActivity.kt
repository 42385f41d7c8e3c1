/*
 * Confirms that a password reset was requested and offers one button back to the email login
 * screen, opened through the parent class's openActivity helper.
 */
package carwash.sd.com.washifywash.activity.intro

import android.os.Bundle
import android.view.View

import carwash.sd.com.washifywash.R
import carwash.sd.com.washifywash.activity.ParentWashifyActivity

class ResetPasswordSuccessActivity : ParentWashifyActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_pass_success)
        findViewById<View>(R.id.back_to_login_btn).setOnClickListener {
            openActivity(LoginEmailActivity::class.java, true)
        }
    }
}
