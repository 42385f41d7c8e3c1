/*
 * Hides the action bar when there is one and wires four buttons, each calling openActivity with
 * false: phone log-in, email log-in, sign-up and the locations map. It keeps no state and makes no
 * server calls.
 */
package carwash.sd.com.washifywash.activity.menu;

import android.os.Bundle;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.MapActivity;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.intro.EnterPhoneNumberActivity;
import carwash.sd.com.washifywash.activity.intro.LoginEmailActivity;
import carwash.sd.com.washifywash.activity.intro.RegisterProfileActivity;

/**
 * Landing screen of a customer who is not logged in.
 */
public class MainMenuPublic extends ParentWashifyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu_public);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        findViewById(R.id.login_phone_btn).setOnClickListener(v -> openActivity(EnterPhoneNumberActivity.class, false));
        findViewById(R.id.login_email_btn).setOnClickListener(v -> openActivity(LoginEmailActivity.class, false));
        findViewById(R.id.sign_up_btn).setOnClickListener(v -> openActivity(RegisterProfileActivity.class, false));
        findViewById(R.id.locations_btn).setOnClickListener(v -> openActivity(MapActivity.class, false));
    }
}
