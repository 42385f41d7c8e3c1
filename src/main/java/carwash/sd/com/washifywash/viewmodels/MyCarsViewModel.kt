/*
 * Loads the customer's vehicles from the Repository into cars, toggling the inherited progress
 * flag and reporting failures through showPopupMessage.
 */
package carwash.sd.com.washifywash.viewmodels

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import carwash.sd.com.washifywash.model.model_data.Vehicle
import carwash.sd.com.washifywash.utils.Consumer

class MyCarsViewModel(application: Application) : BaseViewModel(application) {

    private val _cars = MutableLiveData<List<Vehicle>>()
    val cars: LiveData<List<Vehicle>>
        get() = _cars

    fun start() {
        loadCars(true)
    }

    fun loadCars(withProgress: Boolean) {
        // With withProgress false the flag is never raised, but both callbacks still clear it.
        if (withProgress) {
            showProgress.value = true
        }
        repository.getVehicles(
            Consumer {
                showProgress.value = false
                _cars.value = it
            },
            Consumer {
                showProgress.value = false
                showPopupMessage.value = it.message
            }
        )
    }
}
