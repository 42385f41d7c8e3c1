/*
 * Collects registration details on a two-page ViewSwitcher form and hands them to
 * RegisterViewModel. The view model drives the screen through LiveData: popup messages, progress,
 * a progress dialog, the state and city lists, and a one-shot event naming the next activity to
 * open. Observers are attached before viewModel.start() is called. The sign-up button is enabled
 * only when first name, last name and email are non-empty and the phone text is longer than 8
 * characters. Sign-up and skip share one listener that builds a CustomerInformation. Choosing a
 * state clears the city and passes the state to the view model, which supplies the matching
 * cities.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.profile.ListDialogFragment;
import carwash.sd.com.washifywash.model.CustomerInformation;
import carwash.sd.com.washifywash.model.model_data.City;
import carwash.sd.com.washifywash.model.model_data.State;
import carwash.sd.com.washifywash.utils.CustomDialog;
import carwash.sd.com.washifywash.utils.Event;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.TextChangeListener;
import carwash.sd.com.washifywash.viewmodels.RegisterViewModel;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rtoshiro.util.format.SimpleMaskFormatter;
import com.github.rtoshiro.util.format.text.MaskTextWatcher;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterProfileActivity extends ParentWashifyActivity {

    Intent intent;
    private Button nextBtn, signUpBtn;
    private TextView skipBtn;
    private ViewSwitcher viewSwitcher;
    private RegisterViewModel viewModel;
    /**
     * Accepts five digits with an optional dash and four digits: "12345" and "12345-6789" match,
     * while "1234" and "12345-67" do not.
     */
    private static final String zipCodeRegex = "^[0-9]{5}(?:-[0-9]{4})?$";

    EditText editFirstName, editLastName, editAddress, editPhoneNumber,
            editEmail, editState, editCity;
    int stateIndex, cityIndex;
    String stateName = "";
    String cityName = "";
    ImageView backButton;
    SaveData saveData;
    Gson gson;
    String refreshedToken;

    String localCompanyId;
    String localServerId;
    Dialog dialog;
    CustomDialog customDialog;

    public static String trimDoubleQuotes(String str) {
        int length = str.length();

        if (length >= 2 && str.charAt(0) == '"' && str.charAt(length - 1) == '"') {
            return str.substring(1, length - 1);
        }

        return str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained through the parent's factory before the layout is set. ViewModelProvider
        // returns the same instance after a configuration change, so registration state survives
        // rotation.
        viewModel = new ViewModelProvider(this, getViewModelFactory())
                .get(RegisterViewModel.class);

        setContentView(R.layout.activity_register_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar is installed but hidden; backButton provides the visible back navigation.
        getSupportActionBar().hide();
        customDialog = new CustomDialog(this);

        localCompanyId = getString(R.string.company_id);
        localServerId = getString(R.string.server_id);
        refreshedToken = FirebaseInstanceId.getInstance().getToken();

        saveData = new SaveData(getApplicationContext());
        gson = new GsonBuilder().create();

        initWidgets();
        backButton.setOnClickListener(v -> onBackPressed());

        // The length test in validateInput counts the characters this mask inserts, such as the
        // parentheses and dash, not only the digits.
        SimpleMaskFormatter smf = new SimpleMaskFormatter("(NNN)NNN-NNNN");
        MaskTextWatcher mtw = new MaskTextWatcher(editPhoneNumber, smf);
        editPhoneNumber.addTextChangedListener(mtw);

        setupObservers();
        viewModel.start();
    }

    private void setupObservers() {
        if (viewModel != null) {
            viewModel.getShowPopup().observe(this, this::showPopupMessage);
            viewModel.getShowProgress().observe(this, this::showProgress);
            viewModel.getOpenActivity().observe(this,
                    (Event<Class<? extends Activity>> event) -> openActivity(event.getContentIfNotHandled()));
            viewModel.getShowProgressDialog().observe(this, this::showProgressDialog);
            viewModel.getStates().observe(this, this::populateSpinnerStates);
            viewModel.getCities().observe(this, this::populateSpinnerCity);
        }
    }

    /**
     * Finishing after starting the next activity keeps the registration screen off the back stack.
     */
    private void openActivity(Class<? extends Activity> activityClass) {
        startActivity(new Intent(this, activityClass));
        finish();
    }

    private void initWidgets() {
        // Compiled once here and captured by the submit listener below, so each click reuses it.
        Pattern pattern = Pattern.compile(zipCodeRegex);
        signUpBtn = findViewById(R.id.sign_up);
        nextBtn = findViewById(R.id.next_btn);
        viewSwitcher = findViewById(R.id.view_switcher);

        editFirstName = findViewById(R.id.edit_firstname);
        editLastName = findViewById(R.id.edit_lastname);
        editAddress = findViewById(R.id.edit_add1);
        editPhoneNumber = findViewById(R.id.edit_phone);
        editEmail = findViewById(R.id.edit_email);
        backButton = findViewById(R.id.back_buton);
        editState = findViewById(R.id.edit_state);
        editCity = findViewById(R.id.edit_city);
        skipBtn = findViewById(R.id.skip_btn);
        // Moving to the second page does no validation; only the sign-up button's enabled state is
        // gated.
        nextBtn.setOnClickListener(this::showNextPage);

        // Only these four fields affect whether sign-up is enabled; address, state and city do
        // not.
        editFirstName.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();
            }
        });
        editLastName.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();
            }
        });
        editPhoneNumber.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();
            }
        });
        editEmail.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();
            }
        });

        // Sign-up and skip share this listener, so skip sends the same data. Unlike sign-up, skip
        // is not disabled by validateInput.
        View.OnClickListener listener = v -> {
            CustomerInformation customerInformation = new CustomerInformation();
            customerInformation.setCompanyID(localCompanyId);
            // Location is always sent empty from this screen.
            customerInformation.setLocationID("");
            customerInformation.setFirstName(editFirstName.getText().toString());
            customerInformation.setLastName(editLastName.getText().toString());
            customerInformation.setPhone(editPhoneNumber.getText().toString());
            customerInformation.setEmail(editEmail.getText().toString());

            // A ZIP code in the address field is sent as the zip, anything else as the address
            String addressText = editAddress.getText().toString();
            Matcher matcher = pattern.matcher(addressText);
            // matches() requires the whole text to fit the pattern, so "12345 Main St" is sent as
            // an address, and only one of zip or address is set.
            if (matcher.matches()) {
                customerInformation.setZip(addressText);
            } else {
                customerInformation.setAddress(addressText);
            }
            // State and city are not copied into the request here; the view model already received
            // them through onStateSelected and onCitySelected.
            viewModel.onSignUpBtnClicked(customerInformation);
        };
        signUpBtn.setOnClickListener(listener);

        if (skipBtn != null) {
            skipBtn.setOnClickListener(listener);
        }
    }

    private void showNextPage(View v) {
        viewSwitcher.showNext();
    }

    private void validateInput() {
        String inputFname = editFirstName.getText().toString();
        String inputLname = editLastName.getText().toString();
        String inputPhone = editPhoneNumber.getText().toString();
        String inputEmail = editEmail.getText().toString();

        // For example, names and email filled with phone "(555)123" (8 characters) disables the
        // button, while "(555)123-4" (10 characters) enables it.
        if (inputFname.isEmpty() || inputLname.isEmpty() || inputPhone.isEmpty() || inputPhone.length() <= 8 || inputEmail.isEmpty()) {
            setButtonEnabled(signUpBtn, false);
        } else {
            setButtonEnabled(signUpBtn, true);
        }
    }

    /**
     * Enabling and disabling also swap the background and text colour, so the button looks
     * inactive whenever it cannot be clicked.
     */
    private void setButtonEnabled(Button button, boolean enabled) {
        if (enabled) {
            button.setEnabled(true);
            button.setBackgroundResource(R.drawable.sign_up_btn_enabled);
            button.setTextColor(getResources().getColor(R.color.register_btn_text_color));
        } else {
            button.setEnabled(false);
            button.setBackgroundResource(R.drawable.skeleton_white_button);
            button.setTextColor(Color.WHITE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Opens the phone number screen without finishing this one.
            intent = new Intent(RegisterProfileActivity.this, EnterPhoneNumberActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A null list clears the hint, an empty list shows a loading hint, and a non-empty list makes
     * the field pickable. The loop does not stop at a match, so if several keys equal the saved
     * city id, the last one's name is shown.
     */
    private void populateSpinnerCity(List<City> data) {
        if (data == null) {
            editCity.setHint("");
        } else if (data.isEmpty()) {
            editCity.setHint(R.string.loading);
        } else {
            editCity.setHint(R.string.select_city);

            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getKey().equalsIgnoreCase(saveData.getCityID())) {
                    cityIndex = i;
                    editCity.setText(data.get(i).getName());
                }
            }
            // The click listener is replaced each time a new city list arrives, so the picker
            // always shows the latest list.
            editCity.setOnClickListener(v -> {
                new ListDialogFragment<City>(data, cityName, item -> {
                    editCity.setText(item.getName());
                    cityName = item.getName();
                    viewModel.onCitySelected(item);
                }).show(getSupportFragmentManager(), "ListDialogFragment");
            });
        }
    }

    /**
     * Same three cases as the city list. A state whose key matches the saved state id is shown
     * pre-filled.
     */
    private void populateSpinnerStates(List<State> data) {
        if (data == null) {
            editState.setHint("");
        } else if (data.isEmpty()) {
            editState.setHint(R.string.loading);
        } else {
            editState.setHint(R.string.select_state);

            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getKey().equalsIgnoreCase(saveData.getStateID())) {
                    stateIndex = i;
                    editState.setText(data.get(i).getName());
                }
            }

            editState.setOnClickListener(view -> {
                new ListDialogFragment<State>(data, stateName, item -> {
                    editState.setText(item.getName());
                    stateName = item.getName();
                    // Changing the state clears the chosen city and removes the city click handler
                    // until the view model publishes cities for the new state.
                    editCity.setText("");
                    cityName = null;
                    editCity.setOnClickListener(null);
                    viewModel.onStateSelected(item);
                }).show(getSupportFragmentManager(), "ListDialogFragment");
            });
        }
    }

    public void showProgressDialog(String message) {
        // A null message closes the current dialog, if any, instead of opening a new one.
        if (message == null) {
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        // The new dialog is kept in the field so that a later null message or onDestroy can close
        // it.
        dialog = new MaterialDialog.Builder(this)
                .title(message)
                .content(R.string.please_wait)
                .progress(true, 0)
                .show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here avoids leaving a dialog attached to a window that is being destroyed.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
