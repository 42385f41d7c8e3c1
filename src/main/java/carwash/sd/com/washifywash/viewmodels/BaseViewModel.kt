/*
 * Common base for view models: it takes the shared Repository and holds progress, popup and
 * navigation LiveData for subclasses to set.
 */
package carwash.sd.com.washifywash.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import carwash.sd.com.washifywash.Repository
import carwash.sd.com.washifywash.activity.ParentWashifyActivity
import carwash.sd.com.washifywash.utils.EventLiveData

open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    val repository: Repository = Repository.getInstance(application)

    val showProgress = MutableLiveData<Boolean>()
    val showPopupMessage = MutableLiveData<String>()
    /**
     * Same object as showPopupMessage under a second name, so a value set through either reaches
     * observers of both.
     */
    val showPopup = showPopupMessage
    val openActivity = EventLiveData<Class<out ParentWashifyActivity>>()
    val openActivityAndFinish = EventLiveData<Class<out ParentWashifyActivity>>()

    fun getString(resId: Int): String = getApplication<Application>().getString(resId)
}
