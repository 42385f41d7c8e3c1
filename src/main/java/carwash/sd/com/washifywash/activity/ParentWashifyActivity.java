/*
 * Provides the shared base for the app's screens. It tints the action bar, shows simple message
 * popups and a progress overlay, and connects a view model's popup, progress and navigation
 * outputs to those helpers. onCreate colours the header from saved settings, falling back to the
 * primary colour. setupObservers routes each view model output to showPopupMessage, showProgress
 * or openActivity, and openActivity can finish the current screen after starting the next one.
 */
package carwash.sd.com.washifywash.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.viewmodels.BaseViewModel;

public abstract class ParentWashifyActivity extends AppCompatActivity {
    /**
     * Subclasses use this factory to create AndroidViewModel instances bound to the application.
     */
    protected ViewModelProvider.AndroidViewModelFactory getViewModelFactory() {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupDynamicHeaderColors();
    }

    private void setupDynamicHeaderColors() {
        // When no settings are saved, the primary colour is used. When settings exist, the header
        // colour string is parsed, and the primary colour is the fallback if parsing fails.
        MobileAppSettingsItemData settings = new SaveData(this).getSavedMobileAppSettings();
        // Activities whose theme has no action bar skip the tinting.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(settings == null
                    ? getResources().getColor(R.color.colorPrimary)
                    : parseColor(settings.getHeaderColor(), R.color.colorPrimary)));
        }
    }

    /**
     * A null view model is ignored. Observers are tied to this activity's lifecycle, and
     * open-activity events reach openActivity only while not yet handled, so a redelivered event
     * opens nothing.
     */
    public void setupObservers(BaseViewModel viewModel) {
        if (viewModel != null) {
            viewModel.getShowPopup().observe(this, this::showPopupMessage);
            viewModel.getShowProgress().observe(this, this::showProgress);
            viewModel.getOpenActivity().observe(this, event -> {
                if (!event.hasBeenHandled()) openActivity(event.getContentIfNotHandled(), false);
            });
            viewModel.getOpenActivityAndFinish().observe(this, event -> {
                if (!event.hasBeenHandled()) openActivity(event.getContentIfNotHandled(), true);
            });
        }
    }

    /**
     * Only the back button id is handled. Every other view id is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_buton:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    public void showProgress(boolean show) {
        FrameLayout progressBar = findViewById(R.id.progress_bar);
        // Layouts without a progress_bar view make this a no-op.
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showPopupMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed by tapping outside it or pressing back, so the OK button
        // is the only way to close it. OK does nothing besides dismissing.
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    protected int parseColor(String colorStr, int colorResId) {
        try {
            // A string such as "#FF0000" parses directly. A malformed or null string goes to the
            // catch block, is logged, and is replaced by the colour resource.
            return Color.parseColor(colorStr);
        } catch (Throwable e) {
            Log.e(getClass().getSimpleName(), "Failed to parse color string: " + colorStr, e);
            return getResources().getColor(colorResId);
        }
    }

    protected void openActivity(Class<? extends ParentWashifyActivity> cls, boolean finish) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        // Finishing after the start removes this screen from the back stack, so pressing back
        // skips it.
        if (finish) {
            finish();
        }
    }
}
