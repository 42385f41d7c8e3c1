/*
 * Starts the app through its launcher intent and checks where the splash screen routes. With no
 * stored customer it goes to the public menu; with a verified customer it goes to the location
 * map, and the server's MobileDeviceID for the customer must equal the Firebase token. The second
 * test checks that a saved location makes the splash play the intro video, and that with the
 * server stopped it shows the error toast.
 */
package carwash.sd.com.washifywash.activity.intro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.VideoView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.ServerTest;
import carwash.sd.com.washifywash.activity.locations.SelectLocationMapActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenuPublic;

public class SplashTest extends ServerTest {
    /**
     * Uses the package's launcher intent, so whatever activity the manifest marks as launcher is
     * tested. Returns the class name of the activity that one starts next.
     */
    private static String launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return nextStarted(start(intent)).getComponent().getClassName();
    }

    @Test
    public void routesByCustomer() throws Exception {
        assertEquals(MainMenuPublic.class.getName(), launch());
        signInVerifiedCustomer();
        assertEquals(SelectLocationMapActivity.class.getName(), launch());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.customer("1001").get("MobileDeviceID").getAsString());
    }

    @Test
    public void playsIntroWithALocationOrShowsAFailedRegistration() {
        signInVerifiedCustomer();
        Context app = RuntimeEnvironment.getApplication();
        // Writes location 102 under the null-named preferences file and the "selected location"
        // key, the same file and key that SelectLocationMapTest reads back.
        app.getSharedPreferences((String) null, Context.MODE_PRIVATE).edit().putString("selected location", "102").commit();
        VideoView video = start(Splash.class).findViewById(R.id.splashVideoView);
        idleUntil(() -> shadowOf(video).getVideoURIString() != null);
        // The video URI ends in a raw resource ID; parsing it and looking up its entry name
        // confirms that intro_video is the resource played.
        String id = Uri.parse(shadowOf(video).getVideoURIString()).getLastPathSegment();
        assertEquals("intro_video", app.getResources().getResourceEntryName(Integer.parseInt(id)));

        // With the server stopped, the same start has to fail its request and show the generic
        // error toast.
        server.stop();
        start(Splash.class);
        idleUntil(() -> "An error occurred".equals(ShadowToast.getTextOfLatestToast()));
    }
}
