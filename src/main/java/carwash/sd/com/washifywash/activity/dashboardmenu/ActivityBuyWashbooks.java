/*
 * Lists the washbooks the user can buy, keeping only entries with more than one wash. onCreate
 * configures the action bar, finds the views, starts the spinner and sets up the list before
 * getWashBooks asks the Repository for the data. On success the callback filters entries into the
 * washes field, sorts them, installs a new adapter and toggles the empty-state image. On failure
 * it stops the spinner and shows a popup.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.Repository;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.adapter.WashBookAdapter;
import carwash.sd.com.washifywash.model.model_data.WashBook;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityBuyWashbooks extends ParentWashifyActivity {
    Gson gson;
    /**
     * Filled by the success callback, which only appends to it, and passed to the adapters.
     */
    List<WashBook> washes = new ArrayList<>();
    ImageView blank;
    private WashBookAdapter adapter;
    CircularProgressView progressView;
    RecyclerView recyclerView;
    SaveData saveData;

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
        setContentView(R.layout.activity_buy_washes);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_buy_washes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        saveData = new SaveData(getApplicationContext());
        // initUi looks up views, so it has to run after setContentView. It also starts the spinner
        // that the load callbacks stop.
        initUi();
        blank.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Items fade in and out over 1000 ms.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);

        // The list gets an adapter over the still-empty list before any data arrives.
        adapter = new WashBookAdapter(getApplicationContext(), this, washes);
        recyclerView.setAdapter(adapter);
        getWashBooks();
    }

    public void initUi() {
        // setup json
        gson = new GsonBuilder().create();
        // setup no item available;
        blank = findViewById(R.id.no_available);
        recyclerView = findViewById(R.id.recycler_view);
        progressView = findViewById(R.id.progress_view);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
    }

    public void getWashBooks() {
        Repository.getInstance(this).getWashbooks(
                washbookList -> {
                    // The spinner is stopped on both the success and the error path.
                    progressView.stopAnimation();
                    progressView.setVisibility(View.GONE);
                    // Only washbooks with more than one wash are listed
                    for (WashBook wash : washbookList) {
                        int washCount = 0;
                        try {
                            // A wash number that is missing or not numeric leaves washCount at 0,
                            // so that entry is dropped. For example, "1" and "abc" are dropped
                            // while "5" is kept.
                            washCount = Integer.parseInt(wash.getWashNumber());
                        } catch (Throwable e) {
                        }
                        if (washCount > 1) {
                            washes.add(wash);
                        }
                    }
                    sortWashbooks(washes);
                    // A fresh adapter is built over the sorted list.
                    recyclerView.setAdapter(new WashBookAdapter(getApplicationContext(), this, washes));
                    adapter.notifyDataSetChanged();

                    // Two or more items hide the empty image, and zero items show it. With exactly
                    // one item neither branch runs, so the image keeps the GONE state set in
                    // onCreate.
                    if (recyclerView.getAdapter().getItemCount() > 1) {
                        blank.setVisibility(View.GONE);
                    } else if (recyclerView.getAdapter().getItemCount() == 0) {
                        blank.setVisibility(View.VISIBLE);
                    }
                }, e -> {
                    progressView.stopAnimation();
                    progressView.setVisibility(View.GONE);

                    Log.e(getClass().getSimpleName(), "Failed to load washbooks", e);
                    showPopupMessage(getString(R.string.error_failed_load_washbooks));
                }
        );
    }

    /**
     * Service ID "0" sorts first, and two of them compare as equal. After that, sorting order is
     * compared as numbers, so "2" comes before "10", and ties go to the higher price. Any parse
     * failure makes the pair compare as equal.
     */
    private void sortWashbooks(List<WashBook> washbookList) {
        Collections.sort(washbookList, (w1, w2) -> {
            if (w1.getServiceID().equals("0")) return w2.getServiceID().equals("0") ? 0 : -1;
            if (w2.getServiceID().equals("0")) return 1;

            try {
                // Example: two entries with sorting order "2" and prices "9.99" and "19.99" give
                // dw2Price.compareTo(dw1Price) as positive when w1 is 9.99, so the 19.99 entry is
                // placed first.
                int sortComparison = Integer.compare(Integer.parseInt(w1.getSortingOrder()), Integer.parseInt(w2.getSortingOrder()));
                if (sortComparison != 0)
                    return sortComparison; //compare by the sorting order
                else {
                    Double dw1Price = Double.parseDouble(w1.getPrice());
                    Double dw2Price = Double.parseDouble(w2.getPrice());
                    return dw2Price.compareTo(dw1Price); //compare by the descending price
                }
            } catch (Throwable e) {
                // The failure is only printed, and control falls through to the return of 0 below.
                e.printStackTrace();
            }
            return 0;
        });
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
