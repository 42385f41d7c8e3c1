/*
 * Replaces the action bar with a custom title whose back button calls onBackPressed, so it acts
 * like the system Back key. It then shows one FAQ section by the boolean extra and sets the other
 * to GONE, so the hidden one takes no space.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;

/**
 * FAQ entries: the single-wash ones when the boolean extra is true, else the general ones.
 */
public class ActivityFaq extends ParentWashifyActivity {
    /**
     * Key for the boolean extra; a missing extra reads as false and shows the general section.
     */
    public static final String IS_SHOWING_SEPARATE_SINGLE_WASH_FAQ_ARG = "is showing separate single wash faq";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.title_fragment);
            ((TextView) actionBar.getCustomView().findViewById(R.id.title_tv)).setText(R.string.title_faq);
            actionBar.getCustomView().findViewById(R.id.back_buton).setOnClickListener(v -> onBackPressed());
        }
        boolean singleWash = getIntent().getBooleanExtra(IS_SHOWING_SEPARATE_SINGLE_WASH_FAQ_ARG, false);
        findViewById(R.id.faq_single_wash).setVisibility(singleWash ? View.VISIBLE : View.GONE);
        findViewById(R.id.faq_general).setVisibility(singleWash ? View.GONE : View.VISIBLE);
    }
}
