/*
 * Lets the customer type feedback and send it, under a title bar replaced by a custom view with
 * the screen title and a back button. Pressing the send button sends the trimmed text through
 * Repository.sendFeedback. The first callback thanks the customer and closes the screen. The
 * second shows the error's message in a popup and leaves the text in place.
 */
package carwash.sd.com.washifywash.activity.sidebarmenu;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.Repository;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;

public class Activity_Send_Feedback extends ParentWashifyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_feedback);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.title_fragment);
            ((TextView) actionBar.getCustomView().findViewById(R.id.title_tv)).setText(R.string.send_feedback);
            actionBar.getCustomView().findViewById(R.id.back_buton).setOnClickListener(v -> onBackPressed());
        }
        EditText feedbackInput = findViewById(R.id.feedback_input);
        findViewById(R.id.feedback_send_btn).setOnClickListener(v -> {
            // Trimming makes text of only spaces count as empty, so it gets the field error and is
            // never sent.
            String message = feedbackInput.getText().toString().trim();
            if (message.isEmpty()) {
                feedbackInput.setError(getString(R.string.feedback_empty));
                return;
            }
            Repository.getInstance(this).sendFeedback(message, sent -> {
                Toast.makeText(this, R.string.feedback_thanks, Toast.LENGTH_SHORT).show();
                finish();
            }, e -> showPopupMessage(e.getMessage()));
        });
    }
}
