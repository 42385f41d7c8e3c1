/*
 * A button whose left compound drawable is tinted with the icon color from the saved app settings.
 * If no icon color is set, it uses the main_color_app_settings resource. A button with no left
 * drawable keeps its icons untinted, and the background is never changed.
 */
package carwash.sd.com.washifywash.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

public class ColoredButton extends AppCompatButton {

    public ColoredButton(Context context) {
        super(context);
        setDynamicColorTint(context);
    }

    public ColoredButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDynamicColorTint(context);
    }

    public ColoredButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Index 0 of getCompoundDrawables is the left drawable. setDynamicColorTint runs next
        // under the same null check, so its filter replaces this red one.
        if (getCompoundDrawables()[0] != null) {
            getCompoundDrawables()[0].mutate().setColorFilter(new PorterDuffColorFilter(
                    Color.RED, PorterDuff.Mode.SRC_IN));
        }

        setDynamicColorTint(context);
    }

    private void setDynamicColorTint(Context context) {
        // Only the left drawable is checked and tinted; top, right and bottom drawables are left
        // as they are.
        if (getCompoundDrawables()[0] == null) {
            return;
        }

        MobileAppSettingsItemData settings = (new SaveData(context)).getSavedMobileAppSettings();
        // Both a null settings object and an empty or null icon color fall through to the resource
        // color.
        if(settings != null && StringUtil.notEmptyOrNull(settings.getIconColor())) {
            String iconColor = settings.getIconColor();
            // mutate keeps the filter off other views sharing this drawable's state.
            // Color.parseColor throws IllegalArgumentException on an unparseable string, which
            // would fail construction.
            getCompoundDrawables()[0].mutate().setColorFilter(
                    new PorterDuffColorFilter(Color.parseColor(iconColor),
                    PorterDuff.Mode.SRC_IN));

        } else {
            getCompoundDrawables()[0].mutate().setColorFilter(
                    new PorterDuffColorFilter(getResources().getColor(R.color.main_color_app_settings),
                            PorterDuff.Mode.SRC_IN));
        }
    }
}
