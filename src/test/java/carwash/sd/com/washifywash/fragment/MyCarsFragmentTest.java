/*
 * Opens Manage Vehicles from the main menu. openCars signs in, overrides the stored customer ID,
 * clicks item 4 and waits for the recycler view and its adapter, and checks the title. The first
 * test expects two vehicles for customer 1001 and the empty-state views for 1002. The second pops
 * the fragment before its list arrives and checks that the menu scroll view is visible again after
 * a second of idling.
 */
package carwash.sd.com.washifywash.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.ServerTest;
import carwash.sd.com.washifywash.activity.menu.MainMenu;

public class MyCarsFragmentTest extends ServerTest {
    private RecyclerView openCars(String customerId) {
        signInVerifiedCustomer();
        // Replaces the signed-in customer ID so the same sign-in can load a different customer's
        // vehicles.
        saveData().savePermanentCustomerID(customerId);
        MainMenu menu = start(MainMenu.class);
        clickMenuItem(menu, 4);
        idleUntil(() -> menu.findViewById(R.id.recycler_view) != null);
        RecyclerView cars = menu.findViewById(R.id.recycler_view);
        idleUntil(() -> cars.getAdapter() != null);
        assertEquals("Manage Vehicles", ((TextView) menu.getSupportActionBar().getCustomView()
                .findViewById(R.id.title_tv)).getText().toString());
        return cars;
    }

    @Test
    public void listsVehiclesOrShowsEmptyState() {
        RecyclerView cars = openCars("1001");
        // Rows are laid out only after the data arrives, so the test waits for two children before
        // reading them.
        idleUntil(() -> cars.getChildCount() == 2);
        assertEquals("Toyota Camry", ((TextView) cars.getChildAt(0).findViewById(R.id.vehicle_name)).getText().toString());
        // The details line joins colour and plate with a middle dot.
        assertEquals("Blue · 8XYZ789", ((TextView) cars.getChildAt(1).findViewById(R.id.vehicle_details)).getText().toString());
        assertEquals(View.GONE, ((View) cars.getParent()).findViewById(R.id.nothing_found_tv).getVisibility());

        // A second call starts a new MainMenu for customer 1002, who has no vehicles; the recycler
        // view's parent holds the empty-state labels.
        View empty = (View) openCars("1002").getParent();
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.nothing_found_tv).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_available).getVisibility());
    }

    @Test
    public void leavingBeforeTheListArrives() {
        signInVerifiedCustomer();
        MainMenu menu = start(MainMenu.class);
        clickMenuItem(menu, 4);
        // One idle lets the fragment attach and start loading; popping it right away means the
        // reply lands with the fragment gone, and the menu scroll must still end up visible.
        ShadowLooper.idleMainLooper();
        assertTrue(menu.getSupportFragmentManager().popBackStackImmediate());
        idleFor(1000);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_scroll).getVisibility());
    }
}
