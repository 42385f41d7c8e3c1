/*
 * Screen where the user enters or confirms a phone number, prefilled from the PhoneNumber intent
 * extra. Pressing Next with a non-empty field first writes the number into the stored profile
 * through Repository.updateProfile. Only after that succeeds does validateNumber check it with the
 * server and store the returned IDs and flags in SaveData. Those flags choose the next step:
 * EnterEmailActivity, EnterCodeActivity, or device registration via sendDeviceID followed by
 * MainMenu. loading() creates the shared progress dialog that the network callbacks dismiss, so
 * each request here is started right after a loading call.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.Repository;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.EnterNumberResponse;
import carwash.sd.com.washifywash.model.SaveIdResponse;
import carwash.sd.com.washifywash.model.SaveMobileDeviceIdRequest;
import carwash.sd.com.washifywash.model.SendPhoneNumber;
import carwash.sd.com.washifywash.model.model_data.ProfileData;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.CustomDialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rtoshiro.util.format.SimpleMaskFormatter;
import com.github.rtoshiro.util.format.text.MaskTextWatcher;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen_EnterNumber_From_Register extends ParentWashifyActivity {
    Intent intent;

    EditText phoneNumberInput;

    TextView InfoInput;
    Button SignUp, Next;
    CustomDialog costum_dialog;
    SaveData saveData;
    /**
     * Holds the number passed in the intent extras, if any, used only to prefill the input.
     */
    private String PhoneNumber;

    /**
     * Progress dialog shared by both network calls; the callbacks dismiss whichever instance
     * loading() last created.
     */
    Dialog dialog;
    private String StringNumber, checkID;
    private final Repository repository = Repository.getInstance(this);

    String Local_CompanyId, Local_ServerId;

    String refreshedToken;
    private String android_id;

    Gson gson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        costum_dialog = new CustomDialog(this);
        setContentView(R.layout.activity_splash_screen_enter_number_from_register);

        // Must run before the extras block below, which writes into phoneNumberInput, and before
        // any listener that touches Next or saveData.
        init_widget();

        Local_CompanyId = getString(R.string.company_id);
        Local_ServerId = getString(R.string.server_id);
        refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            PhoneNumber = extras.getString("PhoneNumber");
            phoneNumberInput.setText(""+PhoneNumber);
        }

        // Starts Next in the color_button_bg tint until the user types.
        Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.color_button_bg));

        // The emptiness test runs on the masked text, so any typed digit passes; an empty field
        // only shows a red hint and sends nothing.
        Next.setOnClickListener(view -> {
            StringNumber = phoneNumberInput.getText().toString();
            if (!StringNumber.equalsIgnoreCase("")) {
                savePhoneToProfile();
            } else {

                InfoInput.setText("Please enter the number!!");
                InfoInput.setTextColor(Color.RED);
            }
        });

        // afterTextChanged runs after onTextChanged on every edit and always applies
        // buttonfeedbackstartcolor. That tint therefore remains after any change, including one
        // that clears the field.
        phoneNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (phoneNumberInput.getText().length() > 0) {
                    Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.buttonfeedbackstartcolor));
                } else if (phoneNumberInput.getText().length() == 0) {
                    Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.color_button_bg));
                } else {
                    Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.buttonfeedbackstartcolor));

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.buttonfeedbackstartcolor));

            }
        });
        // Each N takes a digit, so typing 5551234567 shows as (555)123-4567, and that formatted
        // text is what is sent to the server.
        SimpleMaskFormatter simpleMaskFormatter = new SimpleMaskFormatter("(NNN)NNN-NNNN");
        MaskTextWatcher maskTextWatcher = new MaskTextWatcher(phoneNumberInput, simpleMaskFormatter);
        phoneNumberInput.addTextChangedListener(maskTextWatcher);

        // The back button is optional in the layout, so the listener is attached only when the
        // view exists.
        View backButton = findViewById(R.id.back_btn);
        if (backButton != null) {
            backButton.setOnClickListener(view -> onBackPressed());
        }
    }


    /**
     * Besides binding views, this saves ANDROID_ID into SaveData as the mobile UUID and creates
     * the Gson instance that sendDeviceID uses.
     */
    public void init_widget() {
        saveData = new SaveData(getApplicationContext());
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        saveData.SaveMobileUUID(android_id);
        gson = new GsonBuilder().create();
        phoneNumberInput = findViewById(R.id.input_number);

        InfoInput = findViewById(R.id.label1);
        Next = findViewById(R.id.next);

        StringNumber = phoneNumberInput.getText().toString();
        checkID = saveData.getPermanentCustomerID();
    }

    public void go_next_email() {
        intent = new Intent(SplashScreen_EnterNumber_From_Register.this, EnterEmailActivity.class);
        startActivity(intent);
    }

    public void go_next_code() {
        intent = new Intent(SplashScreen_EnterNumber_From_Register.this, EnterCodeActivity.class);
        startActivity(intent);
    }

    public void go_register() {
        intent = new Intent(SplashScreen_EnterNumber_From_Register.this, RegisterProfileActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the progress dialog first, because sendDeviceID's callbacks dismiss it.
     */
    public void go_mainmenu() {
        loading("Login to system");
        sendDeviceID();
    }

    /**
     * Strips one pair of double quotes only when both ends carry one. For example,
     * "\"42\"" becomes "42", while "\"42" and strings shorter than two characters are returned
     * unchanged. A null argument throws NullPointerException.
     */
    public static String trimDoubleQuotes(String str) {
        int length = str.length();
        if (length >= 2) {
            if (str.charAt(0) == '"' && str.charAt(length - 1) == '"')
                return str.substring(1, length - 1);
        }
        return str;
    }

    /**
     * Saves the trimmed number locally before the request, then asks the server to validate it for
     * this device and the company and server IDs from string resources. The response's IDs and
     * flags decide the next screen.
     */
    public void validateNumber() {
        loading("Verifying number!");

        String PhoneNumber = phoneNumberInput.getText().toString().trim();
        saveData.SavePermanentNumber(PhoneNumber);
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        API apiService = APIClient.getApiNoToken();
        SendPhoneNumber sendPhoneNumber = new SendPhoneNumber();

        sendPhoneNumber.setCompanyID("");
        sendPhoneNumber.setServerID("");

        sendPhoneNumber.setPhoneNumber(PhoneNumber);
        sendPhoneNumber.setWashifyMobileUDID(android_id);
        sendPhoneNumber.setKey(Links.Secretkey);

        // These resource values replace the blank IDs set above and are the ones sent.
        sendPhoneNumber.setCompanyID(getResources().getString(R.string.company_id));
        sendPhoneNumber.setServerID(getResources().getString(R.string.server_id));

        Call<EnterNumberResponse> call = apiService.validatenumberWhiteLabel(sendPhoneNumber);
        call.enqueue(new Callback<EnterNumberResponse>() {
            @Override
            public void onResponse(Call<EnterNumberResponse> call, Response<EnterNumberResponse> response) {
                // Dismissed first so the dialog closes whatever the response holds.
                dialog.dismiss();
                if (response.body() != null && !response.body().toString().isEmpty()) {

                    String status = response.body().getStatus();
                    // Only status "1" is treated as success; any other value shows the server's
                    // message.
                    if (status.equalsIgnoreCase("1")) {
                        /*****Save local Ids*/
                        saveData.savePermanentCompanyID("" + trimDoubleQuotes(response.body().getCompanyID()));
                        saveData.savePermanentCustomerID("" + trimDoubleQuotes(response.body().getCustomerID()));
                        saveData.savePermanentServerID("" + trimDoubleQuotes(response.body().getServerID()));
                        saveData.savePermanentisVerified("" + trimDoubleQuotes(response.body().getIsVerifiedCusotmer()));

                        String NeedEmail = response.body().getAskEmailAddress();
                        String NeedCode = response.body().getIsVerifiedCusotmer();
                        String msg = response.body().getMessage();
                        /**********Local Save*********/
                        saveData.SaveNumberVerification(NeedEmail, NeedCode, msg, status);


                        // For example, ask-email "1" opens the email screen whatever the verified
                        // flag is. Ask-email "0" with verified "0" opens the code screen, and
                        // ask-email "0" with verified "1" registers the device and opens the main
                        // menu.
                        if (NeedEmail.equalsIgnoreCase("1")) {
                            go_next_email();
                        } else {
                            if (NeedCode.equalsIgnoreCase("0")) {
                                String companyID = trimDoubleQuotes(response.body().getCompanyID());
                                String customerID = trimDoubleQuotes(response.body().getCustomerID());
                                String serverID = trimDoubleQuotes(response.body().getServerID());

                                saveData.savePermanentCompanyID("" + companyID);
                                saveData.savePermanentCustomerID("" + customerID);
                                saveData.savePermanentServerID("" + serverID);
                                go_next_code();

                            } else {
                                //Go to main Page
                                go_mainmenu();


                            }

                        }


                    } else {
                        // A non-success status keeps the user here with the server's message in a
                        // warning dialog.
                        String Message = response.body().getMessage();
                        costum_dialog.warningDialog("", "" + Message);
                    }
                } else {
                    dialog.dismiss();

                }

            }

            @Override
            public void onFailure(Call<EnterNumberResponse> call, Throwable t) {
                dialog.dismiss();
                costum_dialog.warningDialog("", "An error occurred");
            }
        });


    }
    /**
     * Copies every stored profile field and replaces only the phone with the trimmed input.
     * Validation starts only after the update succeeds; an update error shows a popup and stops
     * there.
     */
    private void savePhoneToProfile(){
        ProfileData profileData = new ProfileData();

        String phoneNumber = phoneNumberInput.getText().toString().trim();
        profileData.setCustomerID(saveData.getPermanentCustomerID());
        profileData.setCompanyID(saveData.getPermanentCompanyID());
        profileData.setEmailID(saveData.get_Profile_EmailID());
        profileData.setPhone(phoneNumber);
        profileData.setAddress1(saveData.get_Profile_Address());
        profileData.setAddress2(saveData.get_Profile_Address2());
        profileData.setCity(saveData.getCityID());
        profileData.setState(saveData.getStateID());
        profileData.setFirstName(saveData.get_Profile_FirstName());
        profileData.setLastName(saveData.get_Profile_LastName());

        repository.updateProfile(profileData, profileResponse -> {
            validateNumber();
        }, error -> showPopupMessage(error.getMessage()));
    }


    /**
     * Registers the push token for the customer ID that validateNumber just saved. Company and
     * server IDs are sent blank, and ANDROID_ID is read fresh here.
     */
    private void sendDeviceID() {
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        API apiService = APIClient.getApiNoToken();
        SaveMobileDeviceIdRequest object = new SaveMobileDeviceIdRequest();
        object.setCompanyID("");
        object.setCustomerID(saveData.getPermanentCustomerID());
        object.setServerID("");
        object.setMobileUDID(android_id);
        object.setDeviceType("android");
        object.setMobileDeviceID(refreshedToken);
        object.setKey(Links.Secretkey);


        Call<SaveIdResponse> call = apiService.saveDeviceID(object);
        call.enqueue(new Callback<SaveIdResponse>() {
            @Override
            public void onResponse(Call<SaveIdResponse> call, Response<SaveIdResponse> response) {
                dialog.dismiss();
                // Gson renders a null body as the text null, which routes an empty response to the
                // generic error dialog.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // Any status whose JSON form is not 0 opens MainMenu and finishes this screen
                    // so back does not return to it.
                    if (!gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {
                        intent = new Intent(SplashScreen_EnterNumber_From_Register.this, MainMenu.class);
                        startActivity(intent);
                        finish();
                    } else {
                        costum_dialog.warningDialog("", gson.toJson(response.body().getMessage()));
                    }

                } else {

                    costum_dialog.warningDialog("", "An error occurred");
                }

            }

            @Override
            public void onFailure(Call<SaveIdResponse> call, Throwable t) {
                dialog.dismiss();
                costum_dialog.warningDialog("", "An error occurred");
            }
        });
    }

    /**
     * Each call builds and shows a new indeterminate progress dialog and replaces the dialog
     * field, so only the latest one can be dismissed by the callbacks.
     */
    public void loading(String title) {
        dialog = new MaterialDialog.Builder(this)
                .title(title)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

}
