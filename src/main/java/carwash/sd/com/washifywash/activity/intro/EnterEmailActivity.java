/*
 * Trims the typed email and refuses an empty one. It builds a ProfileData holding only the saved
 * IDs and the email, then sends it through updateProfile. On success, a saved verified flag of
 * exactly "1" opens MainMenu and any other value opens EnterCodeActivity, both with true.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.os.Bundle;
import android.widget.EditText;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.Repository;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.model_data.ProfileData;
import carwash.sd.com.washifywash.utils.SaveData;

/**
 * Asks for the email the server requested, saves it to the profile, then goes on to code entry
 * or, for a verified customer, the main menu.
 */
public class EnterEmailActivity extends ParentWashifyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_email);
        EditText emailInput = findViewById(R.id.edit_email);
        findViewById(R.id.next_btn).setOnClickListener(v -> {
            String email = emailInput.getText().toString().trim();
            // An empty field after trimming gets an inline error, and nothing is sent.
            if (email.isEmpty()) {
                emailInput.setError(getString(R.string.please_enter_email));
                return;
            }
            SaveData saveData = new SaveData(this);
            // Fields that are not set below stay null on the new profile.
            ProfileData profile = new ProfileData();
            profile.setCompanyID(saveData.getPermanentCompanyID());
            profile.setCustomerID(saveData.getPermanentCustomerID());
            profile.setServerID(saveData.getPermanentServerID());
            profile.setEmailID(email);
            // The verified flag is read when the answer arrives, not when the button is tapped.
            Repository.getInstance(this).updateProfile(profile,
                    updated -> openActivity(saveData.getPermanentisVerified().equals("1") ? MainMenu.class : EnterCodeActivity.class, true),
                    e -> showPopupMessage(e.getMessage()));
        });
    }
}
