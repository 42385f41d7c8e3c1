package carwash.sd.com.washifywash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import carwash.sd.com.washifywash.model.AppItemsOrderManager;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import stub.server.StubServer;

/**
 * Shared test base: a fresh stub server on loopback for each test, the app pointed at it, and
 * idling of the main looper until the server's answer has come back through the app's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startServer() {
        // The view-model factory keeps the first Application of the JVM; each test has its own.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        server = StubServer.start(0);
        Links.BASE_URL = "http://localhost:" + server.getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the app's callbacks for a while, for answers that arrive with nothing to wait on. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Waits until the main menu shows its item ID_PREFIX + item, then clicks it. */
    protected static void clickMenuItem(Activity menu, int item) {
        idleUntil(() -> menu.findViewById(AppItemsOrderManager.ID_PREFIX + item) != null);
        menu.findViewById(AppItemsOrderManager.ID_PREFIX + item).performClick();
    }

    /** Waits until the activity starts another one and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static SaveData saveData() {
        return new SaveData(RuntimeEnvironment.getApplication());
    }

    /** Saves the stub's verified customer as signed in, as a verified code leaves it. */
    protected static void signInVerifiedCustomer() {
        SaveData data = saveData();
        data.savePermanentCompanyID("21");
        data.savePermanentServerID("3");
        data.savePermanentCustomerID("1001");
        data.savePermanentisVerified("1");
    }
}
