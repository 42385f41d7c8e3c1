/*
 * Checks that buttons tint their left compound icon with an SRC_IN filter: on the public menu the
 * tint is the app-settings colour resource, and after a verified customer signs in, the send
 * button on the screen opened from the main menu is tinted #1E88E5.
 */
package carwash.sd.com.washifywash.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.Button;

import org.junit.Test;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.ServerTest;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenuPublic;

public class ColoredButtonTest extends ServerTest {
    /**
     * Index 0 of getCompoundDrawables is the left drawable; the comparison relies on
     * PorterDuffColorFilter equality, which compares the colour and the mode.
     */
    private static void assertTint(int color, Button button) {
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN),
                button.getCompoundDrawables()[0].getColorFilter());
    }

    @Test
    public void tintsIconWithSavedColour() throws Exception {
        MainMenuPublic publicMenu = start(MainMenuPublic.class);
        assertTint(publicMenu.getColor(R.color.main_color_app_settings), publicMenu.findViewById(R.id.locations_btn));

        signInVerifiedCustomer();
        MainMenu menu = start(MainMenu.class);
        clickMenuItem(menu, 2);
        assertTint(Color.parseColor("#1E88E5"), start(nextStarted(menu)).findViewById(R.id.feedback_send_btn));
    }
}
