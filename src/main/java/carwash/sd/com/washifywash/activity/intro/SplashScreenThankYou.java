package carwash.sd.com.washifywash.activity.intro;

import android.os.Bundle;

import carwash.sd.com.washifywash.BuildConfig;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.intro.onboarding.OnBoardingActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenu;

/**
 * Shown after a verified code. Continue opens onboarding once (when enabled), else the main menu.
 */
public class SplashScreenThankYou extends ParentWashifyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_thank_you);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        findViewById(R.id.continue_btn).setOnClickListener(v -> {
            // Same preferences and key as OnBoardingThirdFragment writes.
            boolean onBoardingShown = getSharedPreferences((String) null, MODE_PRIVATE).getBoolean("on boarding", false);
            openActivity(BuildConfig.SHOW_ONBOARDING && !onBoardingShown ? OnBoardingActivity.class : MainMenu.class, true);
        });
    }
}
