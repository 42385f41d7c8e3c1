/*
 * Takes a phone number typed into a masked field and posts it, with the device's ANDROID_ID and
 * the configured server and company ids, to a number-validation endpoint. The reply decides where
 * the user goes next. On status "1" it stores the returned company, customer and server ids and
 * verification flags in SaveData. It then opens the email step if the server asks for an email, or
 * the code step if the customer is unverified. Otherwise it registers the device (ANDROID_ID plus
 * Firebase token) and opens the main menu. The shared dialog field is replaced by loading() before
 * each request and dismissed in that request's callbacks, and the sign-up button leads to
 * registration instead.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.EnterNumberResponse;
import carwash.sd.com.washifywash.model.SaveIdResponse;
import carwash.sd.com.washifywash.model.SaveMobileDeviceIdRequest;
import carwash.sd.com.washifywash.model.SendPhoneNumber;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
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

public class EnterPhoneNumberActivity extends ParentWashifyActivity {

    Button Next;
    Button SignUp;
    EditText Input_Number;
    TextView InfoInput,LabelInfo;
    ImageView BackAction;
    Intent intent;
    Gson gson;
    String refreshedToken;
    private String StringNumber, checkID;
    SaveData saveData;
    Dialog dialog;
    private String android_id;

    /**
     * Strips one pair of surrounding double quotes, e.g. "\"42\"" becomes "42". A single quote
     * character (length 1) or text quoted on one side only is returned unchanged, and a null
     * argument throws NullPointerException at length().
     */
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
        setContentView(R.layout.activity_enter_phone_number);

        init_widget();

        // Read once at creation and kept in a field, so sendDeviceID later sends this value rather
        // than fetching the token again.
        refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Next.setOnClickListener(v -> {
            StringNumber = Input_Number.getText().toString();
            // Only an empty field is rejected here; any partial number, such as "(555", is still
            // sent to the server for validation.
            if (!StringNumber.equalsIgnoreCase("")) {
                validate_number();
            } else {
                InfoInput.setText("Please enter the number!!");
                InfoInput.setTextColor(Color.RED);
            }
        });

        SignUp.setOnClickListener(v -> go_register());

        // Registered before the mask watcher, so both listeners run on every edit of the number
        // field.
        Input_Number.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Input_Number.getText().length() > 0) {
                    Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.color_button_bg));
                } else if (Input_Number.getText().length() == 0) {
                    Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.color_button_bg));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The mask inserts punctuation as digits are typed, so typing 5551234567 yields
        // "(555)123-4567". That formatted text, not bare digits, is what validate_number stores
        // and sends.
        SimpleMaskFormatter smf = new SimpleMaskFormatter("(NNN)NNN-NNNN");
        MaskTextWatcher mtw = new MaskTextWatcher(Input_Number, smf);
        Input_Number.addTextChangedListener(mtw);
    }

    public void init_widget() {

        saveData = new SaveData(getApplicationContext());

        // ANDROID_ID is stored as the mobile UUID on every launch of this screen, before any
        // request is made.
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        saveData.SaveMobileUUID(android_id);

        gson = new GsonBuilder().create();

        Input_Number = findViewById(R.id.input_number);
        InfoInput = findViewById(R.id.label1);
        LabelInfo = findViewById(R.id.txt_no_account);
        Next = findViewById(R.id.next);
        SignUp = findViewById(R.id.sign_up);
        StringNumber = Input_Number.getText().toString();

        // Read once at setup; this value is not refreshed when validate_number later saves a new
        // customer id.
        checkID = saveData.getPermanentCustomerID();
        LabelInfo.setVisibility(View.VISIBLE);
        SignUp.setVisibility(View.VISIBLE);
    }

    public void go_next_email() {
        intent = new Intent(EnterPhoneNumberActivity.this, EnterEmailActivity.class);
        startActivity(intent);
    }

    public void go_next_code() {
        intent = new Intent(EnterPhoneNumberActivity.this, EnterCodeActivity.class);
        startActivity(intent);
    }

    /**
     * The validation dialog was already dismissed at the start of its callback, so a fresh dialog
     * is shown for the device registration step.
     */
    public void go_mainmenu() {
        loading("Login to system");
        sendDeviceID();
    }

    public void go_register() {
        intent = new Intent(EnterPhoneNumberActivity.this, RegisterProfileActivity.class);
        startActivity(intent);
    }

    /**
     * Saves the number before the request is sent, so it stays stored even if the call fails or
     * the server rejects it.
     */
    public void validate_number() {
        loading("Verifying number!");

        String InputPhoneNumber = Input_Number.getText().toString().trim();
        saveData.SavePermanentNumber(InputPhoneNumber);

        String myAndroidDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Uses the client without an auth token because the user has no session yet at this step.
        API api = APIClient.getApiNoToken();

        SendPhoneNumber body = new SendPhoneNumber();
        body.setPhoneNumber(InputPhoneNumber);
        body.setWashifyMobileUDID(myAndroidDeviceId);
        body.setKey(Links.Secretkey);
        body.setServerID(getString(R.string.server_id));
        body.setCompanyID(getString(R.string.company_id));

        Call<EnterNumberResponse> login = api.validatenumberWhiteLabel(body);
        login.enqueue(new Callback<EnterNumberResponse>() {
            @Override
            public void onResponse(Call<EnterNumberResponse> call, Response<EnterNumberResponse> response) {
                // Dismissing first means every outcome below closes the progress dialog before
                // navigating or showing a toast.
                dialog.dismiss();
                System.out.println("NumberValidation:" + gson.toJson(response.body()));
                if (response.body() != null && !response.body().toString().isEmpty()) {
                    String status = response.body().getStatus();
                    // Only status "1" counts as accepted; any other status just shows the server's
                    // message and leaves the user on this screen.
                    if (status.equalsIgnoreCase("1")) {

                        // The ids may arrive wrapped in quotes, so they are unquoted before being
                        // stored for sendDeviceID and later screens.
                        String cid = trimDoubleQuotes(response.body().getCompanyID());
                        String cuid = trimDoubleQuotes(response.body().getCustomerID());
                        String sid = trimDoubleQuotes(response.body().getServerID());
                        String isV = trimDoubleQuotes(response.body().getIsVerifiedCusotmer());
                        saveData.savePermanentCompanyID(cid + "");
                        saveData.savePermanentCustomerID(cuid + "");
                        saveData.savePermanentServerID(sid + "");
                        saveData.savePermanentisVerified(isV + "");

                        String asked = response.body().getAskEmailAddress();
                        String isVerified = response.body().getIsVerifiedCusotmer();
                        String message = response.body().getMessage();

                        // Stores the raw, unquoted-as-received flags together with the message and
                        // status.
                        saveData.SaveNumberVerification(asked, isVerified, message, status);

                        Toast.makeText(getApplication(), message + "", Toast.LENGTH_SHORT).show();

                        // The email request takes priority over verification: with asked "1" and
                        // isVerified "0", the user goes to the email step, not the code step. Only
                        // when asked is not "1" and isVerified is "0" does the code step open; any
                        // other combination logs in.
                        if (asked.equalsIgnoreCase("1")) {
                            //Go to Enter AskEmail
                            go_next_email();
                        } else if (isVerified.equalsIgnoreCase("0")) {
                            String cid2 = trimDoubleQuotes(response.body().getCompanyID());
                            String cuid2 = trimDoubleQuotes(response.body().getCustomerID());
                            String sid2 = trimDoubleQuotes(response.body().getServerID());

                            saveData.savePermanentCompanyID(cid2 + "");
                            saveData.savePermanentCustomerID(cuid2 + "");
                            saveData.savePermanentServerID(sid2 + "");
                            //Go to fill code
                            go_next_code();
                        } else {
                            //Go to Main Menu
                            go_mainmenu();
                        }

                    } else {
                        String message = response.body().getMessage();
                        Toast.makeText(getApplication(), message + "", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    dialog.dismiss();
                    Toast.makeText(getApplication(), "An error occurred", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EnterNumberResponse> call, Throwable t) {
                // A network failure only closes the dialog; no message is shown and the user stays
                // on this screen to retry.
                dialog.dismiss();
            }
        });
    }

    /**
     * Relies on the company, customer and server ids saved by the status "1" branch of
     * validate_number, so it must only run after that branch.
     */
    private void sendDeviceID() {
        String myAndroidDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        API api = APIClient.getApiNoToken();
        SaveMobileDeviceIdRequest body = new SaveMobileDeviceIdRequest();

        body.setCompanyID(saveData.getPermanentCompanyID());
        body.setCustomerID(saveData.getPermanentCustomerID());
        body.setServerID(saveData.getPermanentServerID());
        body.setMobileUDID(myAndroidDeviceId);
        body.setDeviceType("android");
        body.setMobileDeviceID(refreshedToken);
        body.setKey(Links.Secretkey);

        Call<SaveIdResponse> getData = api.saveDeviceID(body);
        getData.enqueue(new Callback<SaveIdResponse>() {
            @Override
            public void onResponse(Call<SaveIdResponse> call, Response<SaveIdResponse> response) {
                dialog.dismiss();
                // Gson serializes a null body to the text "null", so this check is the null-body
                // test.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    System.out.println("messageSignout : " + response.body());
                    // Any status whose JSON form is not "0" is treated as success. finish()
                    // removes this screen so Back from the main menu does not return here.
                    if (!gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {
                        intent = new Intent(EnterPhoneNumberActivity.this, MainMenu.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), gson.toJson(response.body().getMessage()), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SaveIdResponse> call, Throwable t) {
                System.out.println("onFailure : " + t.getMessage());
                dialog.dismiss();
            }
        });
    }

    /**
     * Each call overwrites the dialog field, so a dialog still showing must be dismissed before
     * calling this again, or it can no longer be closed through the field.
     */
    public void loading(String s) {
        dialog = new MaterialDialog.Builder(this)
                .title(s)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

    /**
     * Closes this screen directly rather than relying on the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
