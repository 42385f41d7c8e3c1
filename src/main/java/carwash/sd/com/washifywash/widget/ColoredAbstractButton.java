/*
 * Base for buttons whose background tint and font are set once, while the view is built. Each
 * constructor runs init, which loads the saved mobile app settings into appSettings, tints the
 * background with the color resource a subclass returns from getDefaultColorRes, and then calls
 * setup. Because appSettings is assigned before setup runs, an overriding setup can read it.
 */
package carwash.sd.com.washifywash.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;

public abstract class ColoredAbstractButton extends AppCompatButton {

    /**
     * Loaded from SaveData in init. It may hold whatever getSavedMobileAppSettings returns, null
     * included.
     */
    protected MobileAppSettingsItemData appSettings;

    public ColoredAbstractButton(Context context) {
        super(context);
        init(context);
    }

    public ColoredAbstractButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColoredAbstractButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        SaveData saveData = new SaveData(context);
        appSettings = saveData.getSavedMobileAppSettings();

        // The tint comes from getDefaultColorRes, so a subclass must return a valid color resource
        // id even during construction.
        setDynamicColorTint(context);
        setup();
    }

    private void setDynamicColorTint(Context context) {
        setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(getDefaultColorRes())));
    }

    protected abstract String getDynamicColor();

    protected abstract int getDefaultColorRes();

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers. On any font failure the button keeps its default typeface and only a warning
     * is logged.
     */
    protected void setup() {
        try {
            Typeface buttonFont = ResourcesCompat.getFont(getContext(), R.font.montserrat_font);
            setTypeface(buttonFont, Typeface.NORMAL);
        } catch (Throwable t) {
            Log.w("MainColoredButton", "Failed to retrieve custom font form Colored Button");
        }
    }
}
