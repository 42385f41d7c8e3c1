/*
 * Starts from the public main menu and opens the locations map. Checks which marker rows it shows
 * and the pin each one gets. Then checks that picking a marker offers directions that start a
 * navigation intent.
 */
package carwash.sd.com.washifywash.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.ServerTest;
import carwash.sd.com.washifywash.activity.menu.MainMenuPublic;

public class MapActivityTest extends ServerTest {

    @Test
    public void markerOpensDirections() throws Exception {
        MainMenuPublic menu = start(MainMenuPublic.class);
        // Permission is granted before the locations button is clicked, so the map screen starts
        // with location access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        menu.findViewById(R.id.locations_btn).performClick();
        MapActivity map = start(nextStarted(menu));
        // The map fragment's view holds the markers as TextView rows in its first child; each
        // row's text is the name and address, and its left drawable is the pin.
        ViewGroup rows = (ViewGroup) ((ViewGroup) map.getSupportFragmentManager()
                .findFragmentById(R.id.map).getView()).getChildAt(0);
        List<String> markers = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            String pin = shadowOf(((BitmapDrawable) row.getCompoundDrawables()[0]).getBitmap()).getDescription();
            // Only the part after the last '/' of the bitmap description is kept, so a description
            // ending in pin_coming_soon yields "pin_coming_soon".
            markers.add(row.getText() + " " + pin.substring(pin.lastIndexOf('/') + 1));
        }
        assertEquals(Arrays.asList("SAN DIEGO; 1200 Camino del Rio N\nSuite 1 pin", "LA JOLLA; 7800 Girard Ave\n pin",
                "TEMPE; 950 E University Dr\n pin", "PHOENIX; 2400 W Bell Rd\n pin_coming_soon"), markers);
        rows.getChildAt(0).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.btn_select);
        assertEquals(map.getString(R.string.direction), button.getText().toString());
        button.performClick();
        // The direction button must start navigation to the first marker's coordinates in the Maps
        // package, and the dialog must then close.
        Intent nav = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        assertEquals("google.navigation:q=32.7688,-117.156", nav.getDataString());
        assertEquals("com.google.android.apps.maps", nav.getPackage());
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
