/*
 * Checks an email and asks the repository to reset that account's password. The result is
 * published as a Boolean LiveData, and the inherited progress and popup streams report state.
 */
package carwash.sd.com.washifywash.viewmodels

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import carwash.sd.com.washifywash.R
import carwash.sd.com.washifywash.utils.Consumer

class ResetPasswordViewModel(application: Application) : BaseViewModel(application) {

    private val _onResetPasswordResponse = MutableLiveData<Boolean>()
    val onResetPasswordResponse: LiveData<Boolean>
        get() = _onResetPasswordResponse

    fun onResetBtnPressed(email: String) {
        // An empty email never reaches the repository. Whitespace-only input still passes this
        // check.
        if (email.isEmpty()) {
            showPopupMessage.postValue(getApplication<Application>().getString(R.string.please_enter_email))
            return
        }
        // Each of the two callbacks clears this flag before publishing anything. postValue lets
        // them run from any thread.
        showProgress.postValue(true)
        repository.resetPassword(
            email,
            Consumer {
                showProgress.postValue(false)
                // The repository's Boolean is forwarded unchanged, so a false result reaches
                // observers, not the popup.
                _onResetPasswordResponse.postValue(it)
            },
            Consumer {
                showProgress.postValue(false)
                showPopupMessage.postValue(it.message)
            }
        )
    }
}
