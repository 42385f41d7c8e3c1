/*
 * Drives the sign-up screen. start loads states, plus the cities of a state that is already saved,
 * and each pick is written straight into SaveData. The list LiveData use an empty list for loading
 * and null for failure, and every error message goes to showPopup. A successful sign-up stores the
 * returned IDs and the phone number, then emits an event to open EnterCodeActivity.
 */
package carwash.sd.com.washifywash.viewmodels;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.Repository;
import carwash.sd.com.washifywash.activity.intro.EnterCodeActivity;
import carwash.sd.com.washifywash.model.CustomerInformation;
import carwash.sd.com.washifywash.model.model_data.City;
import carwash.sd.com.washifywash.model.model_data.State;
import carwash.sd.com.washifywash.utils.Event;
import carwash.sd.com.washifywash.utils.EventLiveData;
import carwash.sd.com.washifywash.utils.SaveData;

import java.util.Collections;
import java.util.List;

/**
 * Sign-up form: state and city pickers, then the registration request. The chosen state and city
 * keys live in SaveData, so a saved choice is also what gets sent.
 */
public class RegisterViewModel extends AndroidViewModel {
    private final MutableLiveData<String> showPopup = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showProgress = new MutableLiveData<>();
    private final EventLiveData<Class<? extends Activity>> openActivity = new EventLiveData<>();
    private final MutableLiveData<String> showProgressDialog = new MutableLiveData<>();
    private final MutableLiveData<List<State>> states = new MutableLiveData<>();
    private final MutableLiveData<List<City>> cities = new MutableLiveData<>();

    private final Repository repository;
    private final SaveData saveData;

    public RegisterViewModel(@NonNull Application application) {
        super(application);
        repository = Repository.getInstance(application);
        saveData = new SaveData(application);
    }

    public LiveData<String> getShowPopup() {
        return showPopup;
    }

    public LiveData<Boolean> getShowProgress() {
        return showProgress;
    }

    public LiveData<Event<Class<? extends Activity>>> getOpenActivity() {
        return openActivity;
    }

    /**
     * A message opens the progress dialog, null closes it.
     */
    public LiveData<String> getShowProgressDialog() {
        return showProgressDialog;
    }

    /**
     * An empty list while loading, null after a failure.
     */
    public LiveData<List<State>> getStates() {
        return states;
    }

    /**
     * Same convention as getStates: an empty list while a state's cities load, and null after a
     * failure.
     */
    public LiveData<List<City>> getCities() {
        return cities;
    }

    public void start() {
        // The empty list is set before the request, so observers see the loading state before any
        // callback arrives.
        states.setValue(Collections.emptyList());
        repository.getCompanyStates(states::setValue, e -> {
            states.setValue(null);
            showPopup.setValue(e.getMessage());
        });
        // A state saved earlier, by a previous pick or a loaded profile, reloads its cities; null
        // or "" leaves the city list untouched.
        String stateId = saveData.getStateID();
        if (stateId != null && !stateId.isEmpty()) {
            loadCities(stateId);
        }
    }

    public void onStateSelected(State state) {
        saveData.saveStateID(state.getKey());
        // A new state invalidates the old city, so the city is cleared to "" (not null) until
        // onCitySelected saves one; a sign-up before that sends "" as the city.
        saveData.saveCityID("");
        loadCities(state.getKey());
    }

    public void onCitySelected(City city) {
        saveData.saveCityID(city.getKey());
    }

    private void loadCities(String stateKey) {
        cities.setValue(Collections.emptyList());
        repository.getCitiesByState(stateKey, cities::setValue, e -> {
            cities.setValue(null);
            showPopup.setValue(e.getMessage());
        });
    }

    public void onSignUpBtnClicked(CustomerInformation info) {
        // Fills the caller's object in place from SaveData, overriding any state and city it
        // already held.
        info.setState(saveData.getStateID());
        info.setCity(saveData.getCityID());

        // A non-null message opens the dialog; both callbacks set null first to close it.
        showProgressDialog.setValue(getApplication().getString(R.string.register_progress_title));
        repository.signUp(info, response -> {
            showProgressDialog.setValue(null);
            saveData.savePermanentCompanyID(response.getCompanyID());
            saveData.savePermanentCustomerID(response.getCustomerID());
            saveData.savePermanentServerID(response.getServerID());
            saveData.savePermanentisVerified(response.getIsVerifiedCusotmer());
            saveData.SavePermanentNumber(info.getPhone());
            // Fired after the IDs and number are written; apply has already updated the in-memory
            // values by then.
            openActivity.setEvent(EnterCodeActivity.class);
        }, e -> {
            showProgressDialog.setValue(null);
            showPopup.setValue(e.getMessage());
        });
    }
}
