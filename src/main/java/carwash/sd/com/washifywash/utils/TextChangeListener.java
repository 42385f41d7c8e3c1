/*
 * Implements all three TextWatcher callbacks as no-ops, so a subclass overrides only the one it
 * needs.
 */
package carwash.sd.com.washifywash.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher to override only the methods needed.
 */
public class TextChangeListener implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
