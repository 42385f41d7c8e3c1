/*
 * Starts the stub server on port 0 and reads back the port it reports, then points Links.BASE_URL
 * at it before any activity is built. It resolves the package's launch intent, builds that
 * activity and keeps building whatever activity each screen started until none is pending. The
 * last activity's decor view is walked for visible text and, under native graphics, drawn to a
 * bitmap. The server is stopped in the finally block whether or not any of this throws.
 */
package carwash.sd.com.washifywash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;

import carwash.sd.com.washifywash.utils.Links;
import stub.server.StubServer;

/**
 * The app's start on its host: starts the stub server on this machine, launches the manifest's
 * launcher activity under Robolectric as a device would, follows the screens it opens until it
 * settles, then prints the screen that shows with its visible texts and, where native graphics
 * load, writes a PNG of it to target/start-screen.png. Run by README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        Links.BASE_URL = "http://localhost:" + server.getPort() + "/";
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = launch(launch);
            // getNextStartedActivity pops the intent the current activity recorded, so the loop
            // follows a chain such as A starts B and B starts C, ending on C once C starts
            // nothing.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                activity = launch(next);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            printTexts(root);
            // In any graphics mode other than NATIVE, no bitmap is drawn and no file is written.
            if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
                // Uses the decor view's laid-out size; a width or height of zero would make
                // createBitmap throw IllegalArgumentException.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File png = new File("target/start-screen.png");
                // Try-with-resources closes the stream even if compress fails; the target
                // directory must already exist or FileOutputStream throws FileNotFoundException.
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Picture: " + png.getAbsolutePath());
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        // The class comes from the intent's component, so this needs an explicit intent; an intent
        // with no component makes getComponent() return null and this line throw.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() drives the activity through create, start, post-create, resume and visible
        // before it is returned.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // 50 rounds of idling the main looper with a 20 ms sleep each give about one second for
        // callbacks posted from other threads, such as network answers, to arrive and run before
        // the screen is read.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return activity;
    }

    private static void printTexts(View view) {
        // Both INVISIBLE and GONE views are skipped, together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their non-empty labels and contents are
        // printed as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
