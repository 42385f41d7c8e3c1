/*
 * Checks under Robolectric, which supplies the application Context, how
 * LocationDetails.toLocationModel turns string coordinates, address parts and a name into a
 * Location, and that a bad coordinate gives null instead of a model.
 */
package carwash.sd.com.washifywash.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationDetailsTest {

    @Test
    public void toLocationModel() {
        Context c = RuntimeEnvironment.getApplication();
        Location open = details("32.5", "-117.25", "Downtown").toLocationModel(c);
        // A delta of 0 requires an exact match, which works because 32.5 and -117.25 are exactly
        // representable as doubles.
        assertEquals(32.5, open.getLat(), 0);
        assertEquals(-117.25, open.getLng(), 0);
        assertEquals(7, open.getId());
        // The expected address is the city, then "; " and the street, then the suite on its own
        // line; the zip and state that the helper passes do not appear in it.
        assertEquals("TEMPE; 1 Main St\nSuite 2", open.getAddress());
        assertFalse(open.isComingSoon());
        // Only the name differs from the open case, so the coming-soon flag must come from the
        // name text.
        assertTrue(details("32.5", "-117.25", "North coming soon").toLocationModel(c).isComingSoon());
        // Each of these four calls breaks one coordinate: a null latitude, a null longitude, a
        // non-numeric latitude and an empty longitude.
        assertNull(details(null, "-117.25", "Downtown").toLocationModel(c));
        assertNull(details("32.5", null, "Downtown").toLocationModel(c));
        assertNull(details("north", "-117.25", "Downtown").toLocationModel(c));
        assertNull(details("32.5", "", "Downtown").toLocationModel(c));
    }

    private static LocationDetails details(String lat, String lng, String name) {
        return new LocationDetails(null, "85281", "AZ", "Suite 2", 7, lat, "1 Main St", "TEMPE", lng, name,
                null, null, null);
    }
}
