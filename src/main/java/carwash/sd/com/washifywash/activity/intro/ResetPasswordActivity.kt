/*
 * Lets the user request a password reset by email. The reset button hands the typed address to the
 * view model, and the view model's boolean response chooses between the success screen and an
 * error popup. The view model must exist before either observer setup runs, because both read it.
 */
package carwash.sd.com.washifywash.activity.intro

import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import carwash.sd.com.washifywash.R
import carwash.sd.com.washifywash.activity.ParentWashifyActivity
import carwash.sd.com.washifywash.utils.ContextUtils
import carwash.sd.com.washifywash.viewmodels.ResetPasswordViewModel

class ResetPasswordActivity : ParentWashifyActivity() {

    private var viewModel: ResetPasswordViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this activity through the provider, so the same instance outlives
        // configuration changes.
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(ResetPasswordViewModel::class.java)
        setContentView(R.layout.activity_reset_pass)
        setupUi()
        setupObservers(viewModel!!)
        setupResetPasswordObservers()
    }

    private fun setupResetPasswordObservers() {
        viewModel?.onResetPasswordResponse?.observe(this, Observer {
            if (it) {
                openActivity(ResetPasswordSuccessActivity::class.java, true)
            } else {
                showPopupMessage(getString(R.string.reset_password_error))
            }
        })
    }

    private fun setupUi() {

        val edtEmail = findViewById<EditText>(R.id.edit_email)

        findViewById<View>(R.id.back_buton).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.reset_btn).setOnClickListener {
            // The address is passed exactly as typed, untrimmed and possibly empty; no check is
            // made here.
            ContextUtils.hideKeyboard(this)
            viewModel?.onResetBtnPressed(edtEmail.text.toString())
        }
    }
}
