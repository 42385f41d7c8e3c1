/*
 * Checks the wash purchase screens against the stub's wash books: the interior and exterior tabs,
 * the washbooks-only mode, ActivityBuyWashbooks, and the single-wash FAQ reached from them. The
 * helper loaded waits for a non-empty adapter and binds each position to read its wash name. Each
 * tab switch is awaited by watching for a new adapter on the same RecyclerView.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.ServerTest;

public class BuyWashesTest extends ServerTest {
    @Test
    public void tabsFilterByTypeAndFaqOpens() throws Exception {
        ActivityBuyWashes buy = start(ActivityBuyWashes.class);
        assertEquals(List.of("Full Detail", "Interior Clean", "10 Full Detail Washes", "5 Full Detail Washes"), loaded(buy));
        RecyclerView.Adapter<?> interior = list(buy).getAdapter();
        buy.findViewById(R.id.btn_exterior_washes).performClick();
        // A tab switch installs a new adapter, so a different adapter instance tells the test that
        // the exterior list has arrived.
        idleUntil(() -> list(buy).getAdapter() != interior);
        assertEquals(List.of("Express Exterior", "Deluxe Exterior", "5 Express Exterior Washes", "10 Express Exterior Washes"), loaded(buy));

        buy.findViewById(R.id.faq_button).performClick();
        Intent intent = nextStarted(buy);
        // The FAQ opened from here carries the single-wash flag, so only the single-wash section
        // shows.
        assertTrue(intent.getBooleanExtra(ActivityFaq.IS_SHOWING_SEPARATE_SINGLE_WASH_FAQ_ARG, false));
        ActivityFaq faq = start(intent);
        assertEquals(View.GONE, faq.findViewById(R.id.faq_general).getVisibility());
        View item = ((ViewGroup) faq.findViewById(R.id.faq_single_wash)).getChildAt(0);
        assertTrue(item instanceof FaqDropDownItem);
        View header = item.findViewById(R.id.fixed_layout);
        View answer = item.findViewById(R.id.hidden_view);
        // Each header click toggles the item's answer between visible and gone.
        header.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        header.performClick();
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void singleWashAfterAnEmptyTabHidesTheEmptyImage() {
        // Replaces the stub's wash books with one interior single wash, leaving the exterior tab
        // empty.
        server.setData("Washbooks", JsonParser.parseString("[{WashBookID:'3', Name:'Interior Clean', Price:'18.00',"
                + " WashNumber:'1', ServiceID:'13', SortingOrder:'2', WashBookTypeID:'3'}]"));
        ActivityBuyWashes buy = start(ActivityBuyWashes.class);
        assertEquals(List.of("Interior Clean"), loaded(buy));
        RecyclerView.Adapter<?> interior = list(buy).getAdapter();
        buy.findViewById(R.id.btn_exterior_washes).performClick();
        idleUntil(() -> list(buy).getAdapter() != interior);
        // loaded waits for at least one item, so the empty exterior tab is checked through the
        // no_available view instead.
        assertEquals(View.VISIBLE, buy.findViewById(R.id.no_available).getVisibility());
        buy.findViewById(R.id.btn_interior_washes).performClick();
        assertEquals(List.of("Interior Clean"), loaded(buy));
        // Going back to a non-empty tab must hide the empty image again.
        assertEquals(View.GONE, buy.findViewById(R.id.no_available).getVisibility());
    }

    @Test
    public void washbooksOnlyListMultiWashItemsInOrder() throws Exception {
        ActivityBuyWashes books = start(new Intent(RuntimeEnvironment.getApplication(), ActivityBuyWashes.class)
                .putExtra(ActivityBuyWashes.ARG_SHOW_WASHBOOKS, true));
        // Only the multi-wash items of each tab stay, in the same relative order as in the full
        // lists above: 10 before 5 for interior, and 5 before 10 for exterior.
        assertEquals(List.of("10 Full Detail Washes", "5 Full Detail Washes"), loaded(books));
        assertEquals("Buy Washbooks", ((TextView) books.getSupportActionBar().getCustomView()
                .findViewById(R.id.title_tv)).getText().toString());
        RecyclerView.Adapter<?> interior = list(books).getAdapter();
        books.findViewById(R.id.btn_exterior_washes).performClick();
        idleUntil(() -> list(books).getAdapter() != interior);
        assertEquals(List.of("5 Express Exterior Washes", "10 Express Exterior Washes"), loaded(books));

        // ActivityBuyWashbooks lists every book at once, with the interior ones before the
        // exterior ones.
        assertEquals(List.of("10 Full Detail Washes", "5 Full Detail Washes", "5 Express Exterior Washes", "10 Express Exterior Washes"),
                loaded(start(ActivityBuyWashbooks.class)));
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> loaded(Activity screen) {
        // Binds each position into a fresh view-type-0 holder rather than reading laid-out rows,
        // so every item is read whether or not it would fit on screen.
        idleUntil(() -> list(screen).getAdapter().getItemCount() > 0);
        RecyclerView.Adapter adapter = list(screen).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list(screen), 0);
            adapter.bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.wash_name)).getText().toString());
        }
        return names;
    }
}
