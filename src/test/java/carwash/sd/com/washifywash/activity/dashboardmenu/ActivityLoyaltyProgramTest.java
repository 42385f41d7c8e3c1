/*
 * Checks that the loyalty screen reached from the signed-in main menu shows the stub customer's
 * points on a 10-point bar, with its purpose text.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import static org.junit.Assert.assertEquals;

import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.ServerTest;
import carwash.sd.com.washifywash.activity.menu.MainMenu;

public class ActivityLoyaltyProgramTest extends ServerTest {
    @Test
    public void showsPointsFromProfile() throws Exception {
        signInVerifiedCustomer();
        MainMenu menu = start(MainMenu.class);
        // The menu's profile and settings loads must both be saved before the loyalty screen
        // opens, so it starts only after both getters return non-null.
        idleUntil(() -> saveData().get_Profile_CustomerTotalPoints() != null
                && saveData().getSavedMobileAppSettings() != null);
        menu.findViewById(R.id.menu_loyalty).performClick();
        ActivityLoyaltyProgram loyalty = start(nextStarted(menu));
        ProgressBar bar = loyalty.findViewById(R.id.points_progress_bar);
        assertEquals(10, bar.getMax());
        assertEquals(7, bar.getProgress());
        assertEquals("Earn a point with every wash: 10 points give you a free wash.",
                ((TextView) loyalty.findViewById(R.id.progressivbarPurpose_tv)).getText().toString());
    }
}
