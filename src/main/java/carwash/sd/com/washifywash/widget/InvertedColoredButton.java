/*
 * A button styled the other way round: white rounded background with primary-colored text, the
 * Montserrat font, 20sp text and centered content, all applied by setup from every constructor.
 */
package carwash.sd.com.washifywash.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import carwash.sd.com.washifywash.R;

public class InvertedColoredButton extends AppCompatButton {

    public InvertedColoredButton(Context context) {
        super(context);
        setup(context);
    }

    public InvertedColoredButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public InvertedColoredButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    /**
     * Protected and called during construction, so an override runs before subclass fields are
     * initialized.
     */
    protected void setup(Context context) {
        setBackgroundResource(R.drawable.round_corners);
        // The white tint over the round_corners drawable keeps the rounded shape while making the
        // fill white.
        setBackgroundTintList(getContext().getResources().getColorStateList(R.color.white));
        setTextColor(getResources().getColor(R.color.colorPrimary));

        try {
            Typeface buttonFont = ResourcesCompat.getFont(getContext(), R.font.montserrat_font);
            setTypeface(buttonFont, Typeface.NORMAL);
        } catch (Throwable t) {
            Log.w("MainColoredButton", "Failed to retrieve custom font form Colored Button");
        }

        // The single-argument setTextSize is in sp units, so the size scales with the user's font
        // setting.
        setTextSize(20);
        setGravity(Gravity.CENTER);
    }
}
