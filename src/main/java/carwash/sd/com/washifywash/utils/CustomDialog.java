/*
 * Shows a titled alert with one OK button on the activity it was built with.
 */
package carwash.sd.com.washifywash.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import carwash.sd.com.washifywash.R;

public class CustomDialog {
    private final Activity activity;

    public CustomDialog(Activity activity) {
        this.activity = activity;
    }

    public void warningDialog(String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
