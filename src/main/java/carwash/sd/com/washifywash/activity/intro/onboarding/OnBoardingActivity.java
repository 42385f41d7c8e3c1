/*
 * Sets the onboarding layout and hides the action bar when there is one; everything else on this
 * screen comes from the layout.
 */
package carwash.sd.com.washifywash.activity.intro.onboarding;

import android.os.Bundle;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;

/**
 * Hosts OnBoardingThirdFragment, which its layout names.
 */
public class OnBoardingActivity extends ParentWashifyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }
}
