/*
 * Verifies the passcode a user types for their phone number and, once the server confirms a
 * verified customer, registers the device and routes to the next screen. A submitted code goes
 * through validateCode, then login sends the Firebase token with the device ID, then
 * getMobileAppSettings stores the app settings, then showNextScreen picks between the thank-you
 * splash and location selection. Resend calls validateNumber to request a fresh code and
 * overwrites the saved IDs. The shared dialog field holds the progress dialog that loading shows
 * and the callbacks dismiss. SaveData carries IDs between these steps, so login reads the IDs that
 * validateCode just saved.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.Repository;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.locations.SelectLocationMapActivity;
import carwash.sd.com.washifywash.model.EnterNumberResponse;
import carwash.sd.com.washifywash.model.SaveIdResponse;
import carwash.sd.com.washifywash.model.SaveMobileDeviceIdRequest;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.SendPhoneNumber;
import carwash.sd.com.washifywash.model.ValidateCodeRequest;
import carwash.sd.com.washifywash.model.appsettings.GeneralMobileAppSettingsData;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigbangbutton.editcodeview.EditCodeView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The company, customer and server IDs this screen sends come from SaveData, not from fields of
 * this activity.
 */
public class EnterCodeActivity extends ParentWashifyActivity {
    Button Resend, Next;
    ImageView clear;
    EditCodeView editCodeView;
    /**
     * The code typed so far, sent as the passcode; it stays null until the code listener first
     * fires.
     */
    String number;
    /**
     * Firebase instance ID token, read in onCreate and read again in login just before it is sent.
     */
    String refreshedToken;

    SaveData saveData;

    /**
     * Progress dialog from the latest loading call; each network callback dismisses whichever
     * dialog this field holds at that moment.
     */
    Dialog dialog;
    Gson gson;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_code);
        // The layout may or may not provide its own back button, and whether it does decides if
        // the action bar is shown.
        final View back = findViewById(R.id.back_btn);
        if (back != null) {
            back.setOnClickListener(view -> onBackPressed());
        }
        saveData = new SaveData(getApplicationContext());


        // Without the in-layout button, the action bar supplies an up arrow and a white title, and
        // onOptionsItemSelected handles its home click.
        if (back == null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(false);

            getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>Verify phone number</font>"));
        } else {
            getSupportActionBar().hide();

        }

        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        init_widget();
        // Each change in the code view replaces number, so Next always submits the latest text.
        editCodeView.setEditCodeListener(editCode -> number = editCode + "");
        if (clear != null)
            clear.setOnClickListener(v -> editCodeView.clearCode());


        Next.setOnClickListener(v -> validateCode());
        // loading must run before validateNumber because that method's callbacks dismiss the
        // dialog field.
        Resend.setOnClickListener(v -> {
            loading("Sending code");
            validateNumber();
        });
    }

    public void init_widget() {
        gson = new GsonBuilder().create();
        Next = findViewById(R.id.next);

        Resend = findViewById(R.id.resend_code);
        clear = findViewById(R.id.clearcode);
        editCodeView = findViewById(R.id.edit_code);
    }

    /**
     * An empty selected location means none is chosen yet, so the location check decides what
     * opens next; otherwise the thank-you splash opens at once.
     */
    public void showNextScreen() {
        if (Repository.getInstance(this).getSelectedLocationId().isEmpty()) {
            showSplashThankYouWithLocationCheck();
        } else {
            showSplashScreenThankYou();
        }

    }

    /**
     * Counts states, then locations. With zero states an error is shown. With two or more states,
     * or a single state holding two or more locations, the customer-location check runs. A single
     * state with zero or one location goes straight to the thank-you splash. Example: one state
     * holding three locations leads to checkShowCustomerLocation.
     */
    private void showSplashThankYouWithLocationCheck() {
        Repository repository = Repository.getInstance(this);
        showProgress(true);
        repository.getCompanyStates(items -> {
            showProgress(false);
            if (items.isEmpty()) {
                showPopupMessage(getString(R.string.error_failed_load_location));
                return;
            }
            if (items.size() > 1) {
                checkShowCustomerLocation();
                return;
            }
            showProgress(true);
            repository.getLocationsByState(items.get(0).getKey(), locations -> {
                showProgress(false);
                if (locations.size() > 1) {
                    checkShowCustomerLocation();
                } else {
                    showSplashScreenThankYou();
                }
            }, e -> {
                showProgress(false);
                showPopupMessage(e.getMessage());
            });

        }, e -> {
            showProgress(false);
            showPopupMessage(e.getMessage());
        });
    }

    /**
     * finish removes this screen, so pressing back on the splash does not return to code entry.
     */
    private void showSplashScreenThankYou() {
        intent = new Intent(this, SplashScreenThankYou.class);
        startActivity(intent);
        finish();
    }

    /**
     * Asks the repository, using the saved customer ID, whether the customer must pick a location.
     * True opens the map selection and false opens the thank-you splash; this activity finishes
     * either way.
     */
    private void checkShowCustomerLocation() {
        Repository repository = Repository.getInstance(this);
        showProgress(true);
        repository.checkShowCustomerLocation(saveData.getPermanentCustomerID(), needsToShow -> {
            showProgress(false);
            if (needsToShow) {
                intent = new Intent(this, SelectLocationMapActivity.class);
            } else {
                intent = new Intent(this, SplashScreenThankYou.class);
            }
            startActivity(intent);
            finish();
        }, e -> {
            showProgress(false);
            showPopupMessage(e.getMessage());
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow only finishes, while back also clears the saved data in onBackPressed.
            case android.R.id.home:
                // app icon in action bar clicked; go home
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sends the typed code with the saved IDs. A status of "1" records the verification result,
     * and only a verified customer ("1") has its IDs saved and goes on to login. Any other status,
     * or an unverified customer, just shows the server message.
     */
    public void validateCode() {

        loading("Verifying Code!");
        final API apiService =
                APIClient.getApiNoToken();

        ValidateCodeRequest validateCodeRequest = new ValidateCodeRequest();
        validateCodeRequest.setCompanyID(saveData.getPermanentCompanyID());
        validateCodeRequest.setCustomerID(saveData.getPermanentCustomerID());
        validateCodeRequest.setPasscode(number);
        validateCodeRequest.setServerID(saveData.getPermanentServerID());
        validateCodeRequest.setKey(Links.Secretkey);

        Call<EnterNumberResponse> call = apiService.validatecode(validateCodeRequest);
        call.enqueue(new Callback<EnterNumberResponse>() {
            @Override
            public void onResponse(Call<EnterNumberResponse> call, Response<EnterNumberResponse> response) {

                // The dialog from loading is dismissed before the body is checked, so it closes on
                // every response.
                dialog.dismiss();

                String responseJson = gson.toJson(response.body());


                System.out.println("CodeResponse:" + responseJson);

                String Message, askEmailAddress, IsValidPasscode;

                // A null body, such as an HTTP error response, gives a generic toast and changes
                // no state.
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();

                } else {
                    Message = response.body().getMessage();
                    IsValidPasscode = response.body().getStatus();

                    if (IsValidPasscode.equalsIgnoreCase("1")) {
                        askEmailAddress = response.body().getAskEmailAddress();
                        String is_verified = response.body().getIsVerifiedCusotmer();
                        saveData.SaveNumberVerification(askEmailAddress, is_verified, Message, IsValidPasscode);

                        //Save data only if its verified customer
                        if(is_verified.equalsIgnoreCase("1")) {

                            // The IDs may arrive wrapped in double quotes, so the quotes are
                            // stripped before saving; login reads these saved values next.
                            String cID = trimDoubleQuotes(response.body().getCompanyID());
                            String customerid = trimDoubleQuotes(response.body().getCustomerID());
                            String serverId = trimDoubleQuotes(response.body().getServerID());
                            String is_verfied = trimDoubleQuotes(response.body().getIsVerifiedCusotmer());

                            saveData.savePermanentCompanyID("" + cID);
                            saveData.savePermanentCustomerID("" + customerid);
                            saveData.savePermanentServerID("" + serverId);
                            saveData.savePermanentisVerified("" + is_verfied);
                            login();
                        }else{
                            Toast.makeText(getApplication(), "Message: "+Message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplication(), Message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<EnterNumberResponse> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Removes one pair of surrounding double quotes only when both ends have one: "\"42\"" becomes
     * "42", while "\"42" and a lone "\"" stay unchanged. s must not be null, because its length is
     * read first.
     */
    public static String trimDoubleQuotes(String s) {
        int l = s.length();
        if (l >= 2 && s.charAt(0) == '"' && s.charAt(l - 1) == '"') {
            s = s.substring(1, l - 1);
        }
        return s;
    }

    /**
     * Replaces the dialog field with a new indeterminate progress dialog; a dialog shown earlier
     * is no longer reachable through the field.
     */
    public void loading(String text) {
        dialog = new MaterialDialog.Builder(this)
                .title(text)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

    /**
     * Requests a new code for the saved phone number. The request carries the device's ANDROID_ID
     * and the company and server IDs from resources, not the saved ones.
     */
    public void validateNumber() {

        String Id = Settings.Secure.getString(getApplicationContext().
                getContentResolver(), Settings.Secure.ANDROID_ID);

        final API apiService =
                APIClient.getApiNoToken();

        SendPhoneNumber sendPhoneNumber = new SendPhoneNumber();
        sendPhoneNumber.setPhoneNumber(saveData.getPermanentNumber());
        sendPhoneNumber.setWashifyMobileUDID(Id);
        sendPhoneNumber.setKey(Links.Secretkey);
        sendPhoneNumber.setCompanyID(getString(R.string.company_id));
        sendPhoneNumber.setServerID(getString(R.string.server_id));
        Call<EnterNumberResponse> call = apiService.validatenumberWhiteLabel(sendPhoneNumber);

        call.enqueue(new Callback<EnterNumberResponse>() {
            @Override
            public void onResponse(Call<EnterNumberResponse> call, Response<EnterNumberResponse> response) {

                dialog.dismiss();

                String responseJson = gson.toJson(response.body());


                System.out.println("NumberValidationCode:" + responseJson);

                String status, message;

                if (response.body() != null) {
                    status = response.body().getStatus();

                    // On status "1" the entered code is cleared so the user can type the new one,
                    // and the returned IDs and verification data replace what SaveData held.
                    if (status.equalsIgnoreCase("1")) {
                        editCodeView.clearCode();


                        String cID = response.body().getCompanyID();
                        String customerid = response.body().getCustomerID();
                        String serverId = response.body().getServerID();
                        String is_verfied = response.body().getIsVerifiedCusotmer();


                        saveData.savePermanentCompanyID("" + trimDoubleQuotes(cID));
                        saveData.savePermanentCustomerID("" + trimDoubleQuotes(customerid));
                        saveData.savePermanentServerID("" + trimDoubleQuotes(serverId));
                        saveData.savePermanentisVerified("" + trimDoubleQuotes(is_verfied));

                        String askEmailAddress = response.body().getAskEmailAddress();
                        String is_verified = response.body().getIsVerifiedCusotmer();
                        String verificationMessage = response.body().getMessage();
                        saveData.SaveNumberVerification(askEmailAddress, is_verified, verificationMessage, status);

                    } else {
                        message = response.body().getMessage();
                        Toast.makeText(getApplication(), "" + message, Toast.LENGTH_SHORT).show();


                    }

                } else {
                    dialog.dismiss();
                    Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<EnterNumberResponse> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
            }
        });
    }



    @Override
    public void onBackPressed() {
        // Clearing all saved data means that coming back here later starts from an empty state;
        // super is not called, so finish alone closes the screen.
        saveData.ClearAll();

        finish();
    }


    /**
     * Registers this device for the verified customer. The saved IDs, ANDROID_ID, device type
     * "android" and the Firebase token go to saveDeviceID, and a status other than "0" continues
     * to getMobileAppSettings.
     */
    private void login(){
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        String Id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        final API apiService =
                APIClient.getApiNoToken();
        SaveMobileDeviceIdRequest saveMobileDeviceIdRequest = new SaveMobileDeviceIdRequest();
        saveMobileDeviceIdRequest.setCompanyID(saveData.getPermanentCompanyID());
        saveMobileDeviceIdRequest.setCustomerID(saveData.getPermanentCustomerID());
        saveMobileDeviceIdRequest.setServerID(saveData.getPermanentServerID());
        saveMobileDeviceIdRequest.setMobileUDID(Id);
        saveMobileDeviceIdRequest.setDeviceType("android");
        saveMobileDeviceIdRequest.setMobileDeviceID(refreshedToken);
        saveMobileDeviceIdRequest.setKey(Links.Secretkey);
        Call<SaveIdResponse> call = apiService.saveDeviceID(saveMobileDeviceIdRequest);


        call.enqueue(new Callback<SaveIdResponse>() {
            @Override
            public void onResponse(Call<SaveIdResponse> call, Response<SaveIdResponse> response) {
                String status;
                // Gson renders a null body as the text "null", so this comparison tests for a
                // missing body.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    status = gson.toJson(response.body().getStatus());
                    if (!status.equalsIgnoreCase("0")) {
                        dialog.dismiss();
                        getMobileAppSettings();

                    } else {
                        Toast.makeText(getApplicationContext(), gson.toJson(response.body().getMessage()), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SaveIdResponse> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads settings for the company and server from resources. Only the first data item is kept,
     * and it is saved before showNextScreen so later screens can read it.
     */
    private void getMobileAppSettings(){
        final API apiService =
                APIClient.getApiNoToken();
        SendBasicInformation sendBasicInformation = new SendBasicInformation();
        sendBasicInformation.setServerID( getResources().getString(R.string.server_id));
        sendBasicInformation.setCompanyID( getResources().getString(R.string.company_id));
        sendBasicInformation.setKey(Links.Secretkey);
        Call<GeneralMobileAppSettingsData> getMobileAppSettingsCall = apiService.getMobileAppSettings(sendBasicInformation);
        getMobileAppSettingsCall.enqueue(new Callback<GeneralMobileAppSettingsData>() {
            @Override
            public void onResponse(Call<GeneralMobileAppSettingsData> call, Response<GeneralMobileAppSettingsData> response) {
                // A null body or an empty data list does nothing: no settings are saved, and the
                // screen stays open with no message.
                if (response.body() != null && !response.body().getData().isEmpty()){
                    MobileAppSettingsItemData mobileAppSettings = response.body().getData().get(0);
                    saveData.saveMobileAppSettingsItemData(mobileAppSettings);
                    showNextScreen();

                }
            }

            @Override
            public void onFailure(Call<GeneralMobileAppSettingsData> call, Throwable t) {
                Log.e("Splash", "Error with getting GeneralMobileAppSettingsData" + t.getMessage());
                Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
            }
        });
    }
}
