/*
 * Checks that a screen built on ParentWashifyActivity colors its action bar from the saved
 * HeaderColor setting. It falls back to colorPrimary when the setting is missing or is not a
 * color.
 */
package carwash.sd.com.washifywash.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.ServerTest;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Send_Feedback;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;

public class ParentWashifyActivityTest extends ServerTest {
    private static int header(String settings) {
        if (settings != null) {
            saveData().saveMobileAppSettingsItemData(new Gson().fromJson(settings, MobileAppSettingsItemData.class));
        }
        ParentWashifyActivity activity = start(Activity_Send_Feedback.class);
        // The color is read by reflection from the background field of the action bar container.
        ColorDrawable background = ReflectionHelpers.getField(
                activity.findViewById(androidx.appcompat.R.id.action_bar_container), "mBackground");
        return background.getColor();
    }

    @Test
    public void colorsHeaderOrFallsBack() {
        int primary = RuntimeEnvironment.getApplication().getColor(R.color.colorPrimary);
        // header(null) runs first because later calls leave settings saved for the rest of the
        // test; "dark blue" fails to parse and "{}" has no HeaderColor.
        assertEquals(primary, header(null));
        assertEquals(Color.parseColor("#0D47A1"), header("{\"HeaderColor\":\"#0D47A1\"}"));
        assertEquals(primary, header("{\"HeaderColor\":\"dark blue\"}"));
        assertEquals(primary, header("{}"));
    }
}
