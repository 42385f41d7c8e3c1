/*
 * Drives a map screen for choosing a location. start publishes locations to selectedLocations,
 * taken from JsonResProvider or, if that returns null, from the repository. A city choice
 * re-filters the repository list, and a marker tap stores the location and emits a details event.
 * Submit sends the stored location's id to the repository; on success it saves the id in
 * preferences and signals the next screen.
 */
package carwash.sd.com.washifywash.viewmodels

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import carwash.sd.com.washifywash.R
import carwash.sd.com.washifywash.model.Location
import carwash.sd.com.washifywash.model.LocationDetails
import carwash.sd.com.washifywash.utils.Consumer
import carwash.sd.com.washifywash.utils.EventLiveData
import carwash.sd.com.washifywash.utils.JsonResProvider
import carwash.sd.com.washifywash.utils.SingleLiveEvent

class SelectLocationMapViewModel(application: Application) : BaseViewModel(application) {

    val showLocationDetails = EventLiveData<Location>()
    val showNextScreen = SingleLiveEvent<Void>()
    val selectedLocations = MutableLiveData<List<Location>>()
    val cities = MutableLiveData<List<String>>()

    /**
     * Only the repository success path fills this, keeping only entries where both coordinates are
     * non-empty.
     */
    private var locations: List<LocationDetails>? = null
    /**
     * Set by onLocationSelected. onSubmitBtnClicked does nothing while it is null.
     */
    private var selectedLocation: Location? = null

    fun start() {
        loadLocations()
    }

    private fun loadLocations() {
        // These assignments use setValue, and LiveData requires setValue on the main thread, so
        // start must be called from it.
        JsonResProvider.getLocations(getApplication<Application>())?.let {
            selectedLocations.value = it
        } ?: run {
            // Both callbacks below also use setValue, so the repository must deliver them on the
            // main thread.
            showProgress.value = true
            repository.getLocations(
                Consumer { response ->
                    showProgress.value = false

                    // Set the coordinates which are not empty
                    locations = response.filter { locationDetail ->
                        !locationDetail.latitude.isNullOrEmpty()
                                && !locationDetail.longitude.isNullOrEmpty()
                    }

                    // mapNotNull drops any detail whose toLocationModel returns null, so the map
                    // can show fewer entries than locations holds.
                    selectedLocations.postValue(locations?.mapNotNull {
                        it.toLocationModel(getApplication<Application>())
                    })
                },
                Consumer { throwable ->
                    Log.e(
                        this@SelectLocationMapViewModel.javaClass.simpleName,
                        "Failed to load locations",
                        throwable
                    )
                    showProgress.value = false
                    showPopupMessage.value = getString(R.string.error_failed_load_locations)
                }
            )
        }
    }

    fun onLocationSelected(location: Location) {
        selectedLocation = location
        showLocationDetails.setEvent(location)
    }

    fun onCitySelected(city: String?) {
        val filteredList: MutableList<LocationDetails> = ArrayList()
        val comingSoon = getString(R.string.coming_soon)
        // Filters the repository load. If bundled JSON supplied the list or the request failed,
        // locations is still null and nothing matches.
        for (locationDetails in locations.orEmpty()) {
            // The coming-soon label keeps every coming-soon entry, whatever its city.
            if (city == comingSoon) {
                if (locationDetails.isComingSoon(getApplication<Application>())) {
                    filteredList.add(locationDetails)
                }
                continue
            }
            // The match ignores case, so "austin" matches "Austin". A null city matches only
            // entries whose cityName is also null.
            if (!locationDetails.isComingSoon(getApplication<Application>()) && city.equals(
                    locationDetails.cityName,
                    true
                )
            ) {
                filteredList.add(locationDetails)
            }
        }
        // This replaces the whole published list, so a city with no matches clears the map.
        selectedLocations.value = filteredList.mapNotNull {
            it.toLocationModel(getApplication<Application>())
        }
    }

    fun onSubmitBtnClicked() {
        // Until a location is tapped, submit shows neither progress nor a popup.
        selectedLocation?.let {
            showProgress.postValue(true)
            val id = it.id.toString()
            repository.setCustomerLocation(
                id,
                Consumer { response ->
                    showProgress.postValue(false)
                    if (response) {
                        // The id is saved under "selected location" only after a true response,
                        // and apply writes it asynchronously.
                        getApplication<Application>()
                            .getSharedPreferences(null as String?, Context.MODE_PRIVATE)
                            .edit()
                            .putString("selected location", id)
                            .apply()
                        showNextScreen.call()
                    } else {
                        // A false response keeps any earlier saved id and stays on this screen.
                        showPopupMessage.postValue(getApplication<Application>().getString(R.string.error_failed_set_location))
                    }
                },
                Consumer { throwable ->
                    showProgress.postValue(false)
                    showPopupMessage.postValue(throwable.message)
                }
            )
        }
    }
}
