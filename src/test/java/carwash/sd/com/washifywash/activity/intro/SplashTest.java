package carwash.sd.com.washifywash.activity.intro;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import carwash.sd.com.washifywash.ServerTest;
import carwash.sd.com.washifywash.activity.locations.SelectLocationMapActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenuPublic;

public class SplashTest extends ServerTest {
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
}
