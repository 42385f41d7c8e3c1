/*
 * Full-screen notice that the unlimited plan was cancelled, with its action bar hidden. Close
 * simply finishes it, while the feedback button opens the send-feedback screen first and then
 * finishes, so neither path returns here on Back.
 */
package carwash.sd.com.washifywash.dialogs

import android.content.Intent
import android.os.Bundle
import android.view.View
import carwash.sd.com.washifywash.R
import carwash.sd.com.washifywash.activity.ParentWashifyActivity
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Send_Feedback

class UnlimitedPlanCanceledActivity : ParentWashifyActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_unlimited_plan_canceled)
        setupViews()
    }

    private fun setupViews() {
        supportActionBar?.hide()
        findViewById<View>(R.id.close_btn).setOnClickListener {
            finish()
        }

        findViewById<View>(R.id.send_feedback_btn).setOnClickListener {
            val intent = Intent(applicationContext, Activity_Send_Feedback::class.java)
            startActivity(intent)
            finish()
        }
    }
}
