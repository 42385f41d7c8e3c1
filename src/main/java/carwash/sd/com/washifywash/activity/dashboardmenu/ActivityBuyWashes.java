/*
 * Shows single washes and washbooks for purchase, filtered by intent extras and by an interior or
 * exterior tab. processExtras reads which kinds to show and must run before the title and
 * initWidget, which both read those flags. Tapping either tab fetches the full washbook list from
 * the Repository, sorts it, and narrows it first by kind, then by the tab's wash-book type IDs
 * taken from an array resource. The result replaces the washes field and is shown through a new
 * adapter. The interior tab is clicked in code during onCreate, and that click starts the first
 * load.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.Repository;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.adapter.WashBookAdapter;
import carwash.sd.com.washifywash.model.model_data.WashBook;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityBuyWashes extends ParentWashifyActivity {
    /**
     * These extras keys are read in processExtras. If neither key is present, both kinds are
     * shown.
     */
    public final static String ARG_SHOW_WASHBOOKS = "show washbooks";
    public final static String ARG_SHOW_SINGLE_WASHES = "show single washes";

    /**
     * Null until the first load. Each fetch and each filter replaces this list with a new one
     * instead of editing it.
     */
    private List<WashBook> washes;
    private ImageView blank;
    private WashBookAdapter adapter;
    private CircularProgressView progressView;
    private RecyclerView recyclerView;
    private boolean showWashbooks;
    private boolean showSingleWashes;
    private LinearLayout layoutWashes;

    /**
     * Called when the activity is starting.
     *
     * @param savedInstanceState If the activity is being re-initialized after
     *                           previously being shut down then this Bundle contains the data it most
     *                           recently supplied in {@link #onSaveInstanceState}.  <b><i>Note: Otherwise it is null.</i></b>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the title and initWidget code below, because both read the flags that
        // this call sets.
        processExtras();
        setContentView(R.layout.activity_buy_washes);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_buy_washes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        // The title changes only in washbooks-only mode.
        if (showWashbooks && !showSingleWashes) {
            TextView titleTextView = getSupportActionBar().getCustomView().findViewById(R.id.title_tv);
            if (titleTextView != null) {
                titleTextView.setText(R.string.title_buy_wash_book);
            }
        }

        initWidget();
        blank.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);

        adapter = new WashBookAdapter(getApplicationContext(), this, washes);
        recyclerView.setAdapter(adapter);

        TextView faq_button = findViewById(R.id.faq_button);
        if (faq_button != null) {
            faq_button.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), ActivityFaq.class);
                // Opens the FAQ screen in its single-wash variant.
                intent.putExtra(ActivityFaq.IS_SHOWING_SEPARATE_SINGLE_WASH_FAQ_ARG, true);
                startActivity(intent);
            });
        }

        // The tabs trigger the first data load. No other call in onCreate fetches data.
        initInteriorAndExteriorTabs();
    }

    private void initInteriorAndExteriorTabs() {
        //Interior Button
        Button interiorButton = findViewById(R.id.btn_interior_washes);
        //Exterior Button
        Button exteriorButton = findViewById(R.id.btn_exterior_washes);

        // If either button is missing from the layout, no listeners are set and onCreate starts no
        // load.
        if (interiorButton != null && exteriorButton != null) {
            interiorButton.setOnClickListener(v -> {
                // Each tap fetches the whole list again and then keeps only the IDs in this tab's
                // resource array. The tapped button is drawn active and the other inactive.
                getWashBooksByWashesIds(getResources().getStringArray(R.array.signle_wash_interior_ids));
                exteriorButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_prepaid_inactive));
                exteriorButton.setTextColor(getResources().getColor(R.color.white));
                interiorButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_recurring_active));
                interiorButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            });

            // Runs the interior listener right away, so interior is the starting tab and the
            // starting list. The exterior listener is attached afterwards, and only the interior
            // listener fires here.
            interiorButton.performClick();

            exteriorButton.setOnClickListener(v -> {
                getWashBooksByWashesIds(getResources().getStringArray(R.array.signle_wash_exterior_ids));
                interiorButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_recurring_inactive));
                interiorButton.setTextColor(getResources().getColor(R.color.white));
                exteriorButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_prepaid_active));
                exteriorButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            });
        }
    }

    private void processExtras() {
        Bundle args = getIntent().getExtras();
        // Example: extras containing only ARG_SHOW_WASHBOOKS=true give showWashbooks true and
        // showSingleWashes false, because the missing key defaults to false. No extras at all, or
        // neither key, shows both kinds.
        if (args == null || (!args.containsKey(ARG_SHOW_SINGLE_WASHES) && !args.containsKey(ARG_SHOW_WASHBOOKS))) {
            showSingleWashes = true;
            showWashbooks = true;
        } else {
            showSingleWashes = args.getBoolean(ARG_SHOW_SINGLE_WASHES, false);
            showWashbooks = args.getBoolean(ARG_SHOW_WASHBOOKS, false);
        }
    }

    public void initWidget() {
        blank = findViewById(R.id.no_available);
        recyclerView = findViewById(R.id.recycler_view);
        layoutWashes = findViewById(R.id.layout_washes);
        progressView = findViewById(R.id.progress_view);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();

        View textHead = findViewById(R.id.textHead);
        // The header text is shown whenever washbooks are included, whether or not single washes
        // are also shown.
        if (showWashbooks && textHead != null) {
            textHead.setVisibility(View.VISIBLE);
        }
    }

    public void getWashBooksByWashesIds(String[] washBookTypeIds) {
        Repository.getInstance(this).getWashbooks(
                washbooks -> {
                    // The fetched list replaces the current one, so results from an earlier tab do
                    // not carry over.
                    this.washes = washbooks;
                    sortWashbooks(this.washes);
                    displayWashesList(washBookTypeIds);
                }, e -> {
                    progressView.stopAnimation();
                    progressView.setVisibility(View.GONE);

                    Log.e(getClass().getSimpleName(), "Failed to load washbooks", e);
                    showPopupMessage(getString(R.string.error_failed_load_washbooks));
                }
        );
    }

    public void getWashBooks() {
        // Passing null IDs makes filterWashBooksByWashesIds return early, so no type filter is
        // applied.
        getWashBooksByWashesIds(null);
    }

    /**
     * Service ID "0" sorts first, and two of them compare as equal. Sorting order is parsed as an
     * integer, so "2" comes before "10", and ties go to the higher price. A non-numeric order or
     * price makes the pair compare as equal.
     */
    private void sortWashbooks(List<WashBook> washbookList) {
        Collections.sort(washbookList, (w1, w2) -> {
            if (w1.getServiceID().equals("0")) return w2.getServiceID().equals("0") ? 0 : -1;
            if (w2.getServiceID().equals("0")) return 1;

            try {
                // Sorting order is compared as an integer, so "2" comes before "10", although as
                // strings "10" would sort first.
                int sortComparison = Integer.compare(Integer.parseInt(w1.getSortingOrder()), Integer.parseInt(w2.getSortingOrder()));
                if (sortComparison != 0)
                    return sortComparison; //compare by the sorting order
                else {
                    Double dw1Price = Double.parseDouble(w1.getPrice());
                    Double dw2Price = Double.parseDouble(w2.getPrice());
                    return dw2Price.compareTo(dw1Price); //compare by the descending price
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return 0;
        });
    }

    private void displayWashesList(String[] washBookTypeIds) {
        // The spinner is stopped here on success, and in the error callback on failure.
        progressView.stopAnimation();
        progressView.setVisibility(View.GONE);

        /*
         * If washbooks param is false
         * Then we only show single wash
         * OR
         * If singleWashes param is false
         * Then we only show wash books
         */
        if (!showWashbooks || !showSingleWashes) {
            filterWashbookList();
        }

        // Type filtering runs after kind filtering, so both filters apply to the result.
        filterWashBooksByWashesIds(washBookTypeIds);

        recyclerView.setAdapter(new WashBookAdapter(getApplicationContext(), this, this.washes));
        adapter.notifyDataSetChanged();

        // layoutWashes is shown only once at least one item exists.
        if (recyclerView.getAdapter().getItemCount() > 0) {
            if (layoutWashes != null) {
                layoutWashes.setVisibility(View.VISIBLE);
            }
            blank.setVisibility(View.GONE);
        } else if (recyclerView.getAdapter().getItemCount() == 0) {
            blank.setVisibility(View.VISIBLE);
        }
    }

    //Filter washes according to the Intent
    private void filterWashbookList() {
        List<WashBook> filteredWashes = new ArrayList<>();
        for (WashBook wash : washes) {
            // In washbooks-only mode, entries with multiple washes are kept. In single-only mode,
            // the rest are kept.
            if (showWashbooks && !showSingleWashes) {
                if (wash.hasMultipleWashes())
                    filteredWashes.add(wash);
            } else if (showSingleWashes && !showWashbooks) {
                if (!wash.hasMultipleWashes()) {
                    filteredWashes.add(wash);
                }
            }
        }
        this.washes = filteredWashes;
    }

    //Keep only washes whose type is one of the given IDs
    private void filterWashBooksByWashesIds(String[] washBookTypeIds) {

        // With no IDs, the current list is left as it is.
        if (washBookTypeIds == null || washBookTypeIds.length == 0) {
            return;
        }

        List<WashBook> filteredWashes = new ArrayList<>();
        // The output is grouped in the order of the ID array, and the sorted order holds only
        // within each group. For example, IDs {"3","1"} list every type-3 entry before every
        // type-1 entry. An ID repeated in the array adds its entries twice.
        for (String washBookTypeID : washBookTypeIds) {

            for (WashBook wash : washes) {

                // Matching ignores case, and a null type ID on a wash never matches.
                if (washBookTypeID.equalsIgnoreCase(wash.getWashBookTypeID())) {
                    filteredWashes.add(wash);
                }
            }
        }
        this.washes = filteredWashes;
    }

    // onSupportPress Toolbar button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes this screen.
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
