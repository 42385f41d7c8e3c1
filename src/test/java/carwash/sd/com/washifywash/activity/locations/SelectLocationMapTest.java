/*
 * Takes a verified customer with location permission from the splash screen to the map picker and
 * opens the info dialog for the second row. It then recreates the activity while the dialog is up.
 * It checks that exactly one LocationInfoDialogFragment exists afterwards and that its select
 * button keeps its label. Tapping that button must open the main menu, store location 102 in
 * preferences and set it as the customer's home location on the server.
 */
package carwash.sd.com.washifywash.activity.locations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.ServerTest;
import carwash.sd.com.washifywash.activity.intro.Splash;
import carwash.sd.com.washifywash.activity.menu.MainMenu;

public class SelectLocationMapTest extends ServerTest {

    @Test
    public void pickSavesLocation() throws Exception {
        signInVerifiedCustomer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Splash splash = start(Splash.class);
        ActivityController<SelectLocationMapActivity> controller =
                Robolectric.buildActivity(SelectLocationMapActivity.class, nextStarted(splash)).setup();
        // The map fragment's view holds a container at child 0 whose children are the rows;
        // clicking row 1 is what the later checks tie to location 102.
        ViewGroup rows = (ViewGroup) ((ViewGroup) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.map).getView()).getChildAt(0);
        rows.getChildAt(1).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // Recreating while the dialog is open tests that the fragment is restored once; a count of
        // two would mean it was added again on recreate.
        controller.recreate();
        idleFor(100);
        SelectLocationMapActivity picker = controller.get();
        assertEquals(1, picker.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof LocationInfoDialogFragment).count());
        // The button is looked up again from the latest dialog after recreate, so it belongs to
        // the restored dialog rather than the one shown before.
        TextView select = ShadowDialog.getLatestDialog().findViewById(R.id.btn_select);
        assertEquals(picker.getString(R.string.select_location_and_start), select.getText().toString());
        select.performClick();

        Intent next = nextStarted(picker);
        assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("102", app.getSharedPreferences((String) null, Context.MODE_PRIVATE)
                .getString("selected location", null));
        assertEquals("102", server.customer("1001").get("HomeLocationID").getAsString());
    }
}
