/*
 * Opens the offers list from the main menu. The first test checks the list, the first title and an
 * unread badge of 2. It then pauses and resumes the activity and posts a Db_Update event on the
 * default EventBus. It expects a new adapter, the stored badge count reset to 0 and the badge
 * hidden. The second test stops the server, opens offers and steps the clock in 16 ms slices until
 * a toast appears or ten seconds pass, then expects the error toast and a hidden progress view.
 */
package carwash.sd.com.washifywash.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.ServerTest;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.utils.Db_Update;

public class OffersTest extends ServerTest {
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void offersShowUnreadBadgeAndReloadOnUpdateAfterAPause() {
        signInVerifiedCustomer();
        ActivityController<MainMenu> controller = Robolectric.buildActivity(MainMenu.class).setup();
        MainMenu menu = controller.get();
        View offersRow = menu.findViewById(R.id.menu_offers);
        TextView badge = offersRow.findViewById(R.id.menu_item_badge);
        offersRow.performClick();
        // The stored badge count reaches 2 once offers load, so waiting for it makes sure the list
        // is filled before its adapter is read.
        idleUntil(() -> saveData().getBadgeOfferNo() == 2);
        RecyclerView list = menu.findViewById(R.id.recycler_view);
        RecyclerView.Adapter first = list.getAdapter();
        assertEquals(2, first.getItemCount());
        // Creating and binding a holder by hand reads the first row's title without depending on a
        // layout pass.
        RecyclerView.ViewHolder holder = first.createViewHolder(list, 0);
        first.bindViewHolder(holder, 0);
        assertEquals("Half-price Tuesdays", ((TextView) holder.itemView.findViewById(R.id.offer_title)).getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        // Pausing and resuming before the post tests that the update is still handled after a
        // pause; a new adapter instance is how the reload is detected.
        controller.pause().resume();
        EventBus.getDefault().post(new Db_Update("update"));
        idleUntil(() -> list.getAdapter() != first);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(0, saveData().getBadgeOfferNo());
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void failedOffersStopTheSpinner() {
        signInVerifiedCustomer();
        MainMenu menu = start(MainMenu.class);
        server.stop();
        // Frames then run only as the clock moves, so a spinner that never stops can't hold up idling.
        ShadowChoreographer.setPaused(true);
        menu.findViewById(R.id.menu_offers).performClick();
        // The loop is bounded by ten seconds of wall clock. Each pass moves the main looper 16 ms,
        // about one frame, so the paused choreographer gets its frames a slice at a time.
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
        // The error path has to hide progress_view as well as show the toast.
        assertEquals(View.GONE, menu.findViewById(R.id.progress_view).getVisibility());
    }
}
