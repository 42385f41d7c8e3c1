/*
 * Signs in a verified customer and waits until both the app settings and the profile phone are
 * stored. It then checks the names and order of the home and side items, the title bar links, and
 * that nothing opens on its own. Clicking items checks that each opens its activity or swaps in
 * MyCarsFragment. Last, it clears the profile phone through Repository and expects a new MainMenu
 * to redirect to LoginAddPhoneAlertActivity.
 */
package carwash.sd.com.washifywash.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.Repository;
import carwash.sd.com.washifywash.ServerTest;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityBuyWashbooks;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityBuyWashes;
import carwash.sd.com.washifywash.activity.intro.LoginAddPhoneAlertActivity;
import carwash.sd.com.washifywash.fragment.MyCarsFragment;
import carwash.sd.com.washifywash.model.model_data.ProfileData;

public class MainMenuTest extends ServerTest {
    @Test
    public void itemsFromSettingsOpenTheirScreens() {
        signInVerifiedCustomer();
        MainMenu menu = start(MainMenu.class);
        // Both values arrive asynchronously, and the checks below depend on both, so asserting
        // before they are saved would race.
        idleUntil(() -> saveData().getSavedMobileAppSettings() != null && saveData().get_Profile_Phone() != null);
        ViewGroup home = menu.findViewById(R.id.home_items);
        // Names are read in on-screen order, so this checks order as well as which items land on
        // home rather than in the side list.
        assertEquals(List.of("Available Washes", "Buy Washes", "Manage Unlimited", "Manage Vehicles"), names(home));
        assertEquals(List.of("Payment Settings", "Profile Settings", "Feedback", "Redeem Wash"),
                names(menu.findViewById(R.id.side_items)));
        // With a phone on file the menu must not start anything by itself, unlike the empty-phone
        // case at the end.
        assertNull(shadowOf(menu).getNextStartedActivity());
        View title = menu.getSupportActionBar().getCustomView();
        assertEquals("Facebook", ((TextView) title.findViewById(R.id.facebook_title_btn)).getText().toString());
        assertEquals("Instagram", ((TextView) title.findViewById(R.id.instagram_title_btn)).getText().toString());
        menu.findViewById(R.id.menu_washbooks).performClick();
        assertEquals(ActivityBuyWashbooks.class.getName(), nextStarted(menu).getComponent().getClassName());

        // Index 1 is Buy Washes and index 3 is Manage Vehicles, following the list checked above.
        // Manage Vehicles swaps in a fragment instead of starting an activity, so the main looper
        // is idled before the fragment is looked up.
        home.getChildAt(1).performClick();
        assertEquals(ActivityBuyWashes.class.getName(), nextStarted(menu).getComponent().getClassName());
        home.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MyCarsFragment);

        ProfileData noPhone = new ProfileData();
        noPhone.setPhone("");
        // An array lets the lambda set the flag; the error callback does nothing, so only a
        // successful update sets it.
        boolean[] updated = {false};
        Repository.getInstance(RuntimeEnvironment.getApplication()).updateProfile(noPhone, ok -> updated[0] = ok, e -> { });
        idleUntil(() -> updated[0]);
        MainMenu again = start(MainMenu.class);
        assertEquals(LoginAddPhoneAlertActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    private static List<String> names(ViewGroup list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.menu_item_name)).getText().toString());
        }
        return names;
    }
}
