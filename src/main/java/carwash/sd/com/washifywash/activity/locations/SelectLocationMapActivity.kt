/*
 * Shows car wash locations on a map and lets the user pick a city, then a location, then confirm
 * before moving on. onCreate gets the view model, registers observers on its LiveData, then calls
 * start(). Cities fill the spinner, and choosing one calls onCitySelected. Each non-empty
 * selectedLocations list is drawn as markers. A marker click goes to the view model, which sends
 * back a one-time event that opens the details dialog. The dialog's onSelected submits through the
 * view model, and showNextScreen opens MainMenu.
 */
package carwash.sd.com.washifywash.activity.locations

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import carwash.sd.com.washifywash.R
import carwash.sd.com.washifywash.activity.MapActivity
import carwash.sd.com.washifywash.activity.menu.MainMenu
import carwash.sd.com.washifywash.model.Location
import carwash.sd.com.washifywash.viewmodels.SelectLocationMapViewModel

class SelectLocationMapActivity : MapActivity(), OnLocationSelectedListener {

    private lateinit var viewModel: SelectLocationMapViewModel
    private var citySpinner: Spinner? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(SelectLocationMapViewModel::class.java)

        // The spinner is looked up after the observers are registered; this still works because
        // LiveData only delivers to an observer once the activity is started.
        setupObservers()

        citySpinner = findViewById(R.id.city_spinner)

        viewModel.start()
    }

    private fun setupObservers() {
        viewModel.run {
            showPopup.observe(this@SelectLocationMapActivity, Observer {
                showPopupMessage(it)
            })

            showProgress.observe(this@SelectLocationMapActivity, Observer {
                        this@SelectLocationMapActivity.showProgress(it!!)
                    })

            showNextScreen.observe(this@SelectLocationMapActivity, Observer {
                        this@SelectLocationMapActivity.showNextScreen()
                    })

            showLocationDetails.observe(this@SelectLocationMapActivity, Observer {
                // Taking the content marks the event handled, so a redelivered value does not show
                // the dialog again.
                if (!it.hasBeenHandled()) {
                    showLocationDetailsDialog(it.getContentIfNotHandled())
                }
            })

            cities.observe(this@SelectLocationMapActivity, Observer {
                showCities(it!!)
            })
        }
    }

    /**
     * The passed layoutRes is ignored, so every call sets activity_map.
     */
    override fun setLayout(layoutRes: Int) {
        setContentView(R.layout.activity_map)
    }

    private fun showCities(cities: List<String>) {
        // The listener captures this same cities list, so a spinner position indexes the entry the
        // adapter shows at that position. Setting an adapter usually fires onItemSelected for the
        // first position, so the first city gets reported without the user touching the spinner.
        citySpinner?.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewModel.onCitySelected(cities[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, cities)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        citySpinner?.adapter = adapter
    }

    override fun showLocations() {
        viewModel.selectedLocations.observe(this, Observer {
            // A null or empty list is skipped, so the markers already on the map stay as they are.
            if (it?.isNotEmpty() == true) {
                showMarkers(it)
            }
        })
    }

    override fun setupActionBar() {
        supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar?.setCustomView(R.layout.title_select_location_map)
        val view = supportActionBar?.customView
        view?.findViewById<TextView>(R.id.title_tv)?.setText(R.string.title_select_location)
    }

    fun showNextScreen() {
        startActivity(Intent(this, MainMenu::class.java))
        // Finishing removes this screen from the back stack, so Back from MainMenu does not return
        // here.
        finish()
    }

    override fun onMarkerClicked(location: Location): Boolean {
        viewModel.onLocationSelected(location)
        return true
    }

    fun showLocationDetailsDialog(location: Location?) {
        location?.let {
            // The dialog is tagged with its class name, and a null location shows nothing.
            LocationInfoDialogFragment.newInstanceAsSelectLocation(it).show(supportFragmentManager, LocationInfoDialogFragment::class.java.name)
        }
    }

    /**
     * The location argument is not read; submission depends on the selection the view model stored
     * through onLocationSelected.
     */
    override fun onSelected(location: Location?) {
        viewModel.onSubmitBtnClicked()
    }

}
