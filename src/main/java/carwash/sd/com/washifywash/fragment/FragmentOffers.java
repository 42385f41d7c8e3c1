/*
 * Shows the offers list fetched from the server, with a spinner while loading and an image and
 * text when nothing is found. onCreateView inflates the layout, prepares the views and the list,
 * then calls loadOffers. loadOffers sends the stored server, customer and company IDs through
 * Retrofit. Its callback hides the spinner, sets the adapter, stores the unread count for
 * MainMenu's badge and switches the empty-state views. The fragment is registered on EventBus
 * between onResume and onPause, and a Db_Update event with message "update" runs loadOffers again.
 */
package carwash.sd.com.washifywash.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.adapter.WashOffersAdapter;
import carwash.sd.com.washifywash.model.Model_Offers;
import carwash.sd.com.washifywash.model.Model_Offers_Data;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Db_Update;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment to show offers
 */
public class FragmentOffers extends Fragment {
    /**
     * These view and helper fields are set in onCreateView and initUi and read later by the
     * Retrofit callback, which Retrofit on Android runs on the main thread.
     */
    CircularProgressView progressView;
    ImageView blank;
    TextView infoTxt;
    SaveData saveData;
    EventBus myEventBus;
    RecyclerView offersRv;
    Gson gson;
    /**
     * Holds the list from the last successful answer; the adapter is built on this same list
     * object.
     */
    List<Model_Offers_Data> listoffers;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView;
        // The layout is inflated with no parent, so the root element's layout_ attributes are not
        // resolved against the container.
        rootView = inflater.inflate(R.layout.fragment_offers, null);

        // Kept in a field, but onResume and onPause call EventBus.getDefault() themselves, which
        // returns the same default bus.
        myEventBus = EventBus.getDefault();

        //Initialize SaveData
        saveData = new SaveData(getContext());

        //init Ui
        initUi(rootView);

        //Init recycler view
        this.offersRv = rootView.findViewById(R.id.recycler_view);

        progressView = rootView.findViewById(R.id.progress_view);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();

        offersRv.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Rows fade in and out over 1000 ms when they are added or removed.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        offersRv.setItemAnimator(itemAnimator);
        // The list does not take part in nested scrolling with an enclosing scrolling parent.
        offersRv.setNestedScrollingEnabled(false);
        // The spinner was started just above and is stopped when the answer or failure arrives.
        loadOffers();
        // Records in MainMenu's static field which screen is showing.
        MainMenu.selectedFragment = "offers_selected";
        return rootView;
    }

    /**
     * Builds the Gson that the callback uses to test the response body, then hides both
     * empty-state views. infoTxt is null-checked because the layout may not contain
     * nothing_found_tv.
     */
    public void initUi(View view) {
        gson = new GsonBuilder().create();
        blank = view.findViewById(R.id.no_available);
        blank.setVisibility(View.GONE);
        infoTxt = view.findViewById(R.id.nothing_found_tv);
        if (infoTxt != null) {
            infoTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setActionBar();
    }

    /**
     * Runs on every onStart and replaces the action bar's custom view, so title_fragment must
     * contain title_tv. Nothing happens when the host has no support action bar.
     */
    private void setActionBar() {
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();

        if (appCompatActivity != null && appCompatActivity.getSupportActionBar() != null) {

            appCompatActivity.getSupportActionBar().setCustomView(R.layout.title_fragment);

            TextView title = appCompatActivity.getSupportActionBar().getCustomView().findViewById(R.id.title_tv);

            title.setText(getString(R.string.offers_promotions));
        }
    }

    /**
     * Builds a fresh request from the IDs saved in SaveData plus the key from Links and sends it
     * with the no-token client. Each call is independent, so a Db_Update event that arrives while
     * a request is pending starts a second request, and each answer resets the adapter.
     */
    public void loadOffers() {
        API no_token = APIClient.getApiNoToken();
        SendBasicInformation basicInformation = new SendBasicInformation();
        basicInformation.setServerID(saveData.getPermanentServerID());
        basicInformation.setCustomerID(saveData.getPermanentCustomerID());
        basicInformation.setCompanyID(saveData.getPermanentCompanyID());
        basicInformation.setKey(Links.Secretkey);

        Call<Model_Offers> call = no_token.getOffers(basicInformation);
        call.enqueue(new Callback<Model_Offers>() {
            @Override
            public void onResponse(Call<Model_Offers> call, Response<Model_Offers> response) {
                // A fragment that has left its screen has no context, so a late answer is dropped.
                if (!isAdded()) {
                    return;
                }
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // Gson serializes a null reference as the text "null", so this checks for a
                // missing body, which Retrofit returns for non-2xx responses. Any missing body
                // takes the generic error toast.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // The status is compared in its JSON form. A status that serializes to 0 takes
                    // the else branch, which shows the empty state and the server's message.
                    if (!gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {
                        listoffers = response.body().getData();
                        offersRv.setAdapter(new WashOffersAdapter(getContext(), listoffers));
                        if (!response.body().getData().isEmpty()) {
                            // The unread count is read only from the first item and parsed as an
                            // int. For example, "3" sets the badge to 3. An empty list leaves the
                            // badge unchanged.
                            int offersCount = Integer.parseInt(response.body().getData().get(0).getCountNotSeen());
                            onUnreadOffersUpdate(offersCount);
                        }
                        // The adapter's item count decides the empty state. With 0 items, the
                        // image and text are shown.
                        if (offersRv.getAdapter().getItemCount() > 0) {
                            blank.setVisibility(View.GONE);
                            infoTxt.setVisibility(View.GONE);
                        } else if (offersRv.getAdapter().getItemCount() == 0) {
                            blank.setVisibility(View.VISIBLE);

                            if (infoTxt != null) {
                                infoTxt.setVisibility(View.VISIBLE);
                            }

                        }
                    } else {
                        blank.setVisibility(View.VISIBLE);
                        infoTxt.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), gson.toJson(response.body().getMessage()), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "An error occurred", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<Model_Offers> call, Throwable t) {
                // This uses the same detached-fragment guard as onResponse. On failure the spinner
                // is stopped and a generic toast is shown.
                if (!isAdded()) {
                    return;
                }
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                Toast.makeText(getContext(), "An error occurred", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Does something only when the host is MainMenu. It stores the count first so that
     * updateBadge, called next, can read the new value from SaveData.
     */
    private void onUnreadOffersUpdate(int unreadOffers) {
        final AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        if (appCompatActivity instanceof MainMenu) {
            saveData.SaveBadgeOfferNo(unreadOffers);
            ((MainMenu) appCompatActivity).updateBadge();
        }
    }

    /**
     * This is an EventBus subscriber. Only a Db_Update whose message equals "update" (ignoring
     * case) triggers a reload, and any other message is ignored.
     */
    @Subscribe
    public void onEvent(Db_Update messageText) {
        if (messageText.getMessage().equalsIgnoreCase("update")) {
            loadOffers();
        }
    }

    @Override
    public void onPause() {
        // Unregistering here stops events from reloading the list while the screen is paused.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Asks the window to keep the soft keyboard hidden when this screen returns to the front.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onResume();
        // Registration pairs with onPause's unregister, so Db_Update events arrive whenever the
        // screen is in front.
        EventBus.getDefault().register(this);
    }
}
