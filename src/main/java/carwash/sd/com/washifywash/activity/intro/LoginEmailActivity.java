/*
 * The forgot-password link opens ResetPasswordActivity with false. Log-in needs both fields
 * non-empty; the email is trimmed and the password is sent as typed. On success, the answer's
 * company, customer and server IDs replace the saved ones and the verified flag is set to "1"
 * before MainMenu opens. Repository's later requests then carry these IDs.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.os.Bundle;
import android.widget.EditText;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.Repository;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.utils.SaveData;

/**
 * Log-in by email and password. The answer's IDs are saved as a verified customer.
 */
public class LoginEmailActivity extends ParentWashifyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_email);
        EditText emailInput = findViewById(R.id.edit_email);
        EditText passwordInput = findViewById(R.id.edit_password);
        findViewById(R.id.forgot_password_tv).setOnClickListener(v -> openActivity(ResetPasswordActivity.class, false));
        findViewById(R.id.login_btn).setOnClickListener(v -> {
            String email = emailInput.getText().toString().trim();
            // The password is not trimmed, so leading and trailing spaces are part of it.
            String password = passwordInput.getText().toString();
            if (email.isEmpty() || password.isEmpty()) {
                showPopupMessage(getString(R.string.login_empty_fields));
                return;
            }
            Repository.getInstance(this).loginWithEmail(email, password, response -> {
                SaveData saveData = new SaveData(this);
                saveData.savePermanentCompanyID(response.getCompanyID());
                saveData.savePermanentCustomerID(response.getCustomerID());
                saveData.savePermanentServerID(response.getServerID());
                // Written before MainMenu opens, so screens that test the flag, such as
                // EnterEmailActivity, treat this customer as verified.
                saveData.savePermanentisVerified("1");
                openActivity(MainMenu.class, true);
            }, e -> showPopupMessage(e.getMessage()));
        });
    }
}
