/*
 * onCreate binds the four fixed rows and builds the home and side lists from whatever settings are
 * saved. It then shows the offer badge and requests fresh settings and the profile; the settings
 * answer is saved and the lists are rebuilt from it. showFragment hides menu_scroll and pushes a
 * back-stack entry. When the stack empties, the listener shows the scroll again and re-applies the
 * title.
 */
package carwash.sd.com.washifywash.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import carwash.sd.com.washifywash.BuildConfig;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.Repository;
import carwash.sd.com.washifywash.activity.MapActivity;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityBuyWashbooks;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityBuyWashes;
import carwash.sd.com.washifywash.activity.dashboardmenu.ActivityLoyaltyProgram;
import carwash.sd.com.washifywash.activity.dashboardmenu.ManageUnlimitedActivity;
import carwash.sd.com.washifywash.activity.dashboardmenu.WebViewActivity;
import carwash.sd.com.washifywash.activity.intro.LoginAddPhoneAlertActivity;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Send_Feedback;
import carwash.sd.com.washifywash.fragment.FragmentOffers;
import carwash.sd.com.washifywash.fragment.MyCarsFragment;
import carwash.sd.com.washifywash.model.AppItemsOrderManager;
import carwash.sd.com.washifywash.model.CarwashItemData;
import carwash.sd.com.washifywash.utils.SaveData;

import java.util.List;

/**
 * The customer's main menu: home items and side-menu items from the saved mobile app settings,
 * then Offers, Locations, Loyalty program and Washbooks. Fragments cover the lists while they show.
 */
public class MainMenu extends ParentWashifyActivity {
    public static String selectedFragment;

    /**
     * Set in onCreate; updateBadge and the settings callback read it, so both need onCreate to
     * have run first.
     */
    private SaveData saveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        saveData = new SaveData(this);
        setupTitle();
        bindRow(findViewById(R.id.menu_offers), getString(R.string.offers_promotions), R.drawable.ic_menu_offers,
                v -> showFragment(new FragmentOffers()));
        bindRow(findViewById(R.id.menu_locations), getString(R.string.title_locations), R.drawable.ic_menu_locations,
                v -> openActivity(MapActivity.class, false));
        bindRow(findViewById(R.id.menu_loyalty), getString(R.string.title_loyalty_program), R.drawable.ic_menu_loyalty,
                v -> openActivity(ActivityLoyaltyProgram.class, false));
        bindRow(findViewById(R.id.menu_washbooks), getString(R.string.title_buy_wash_book), R.drawable.ic_menu_washbooks,
                v -> openActivity(ActivityBuyWashbooks.class, false));
        // Fires on every back-stack change but acts only when the last fragment has been popped.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                findViewById(R.id.menu_scroll).setVisibility(View.VISIBLE);
                setupTitle();
            }
        });
        // Lists are built from saved settings first, so rows show before the network answer, then
        // rebuilt once it arrives.
        buildLists();
        updateBadge();
        loadSettingsAndProfile();
    }

    /**
     * The two requests run at the same time; the progress indicator follows only the settings
     * call.
     */
    private void loadSettingsAndProfile() {
        Repository repository = Repository.getInstance(this);
        showProgress(true);
        repository.getMobileAppSettings(settings -> {
            showProgress(false);
            // A null item, which Repository gives when the server has no settings, is saved as is
            // before the lists are rebuilt.
            saveData.saveMobileAppSettingsItemData(settings);
            buildLists();
        }, e -> {
            showProgress(false);
            showPopupMessage(e.getMessage());
        });
        repository.getProfile(profile -> {
            // getProfile has already saved the fresh profile before this consumer runs, so an
            // empty phone in it opens LoginAddPhoneAlertActivity.
            if (TextUtils.isEmpty(saveData.get_Profile_Phone())) {
                openActivity(LoginAddPhoneAlertActivity.class, false);
            }
        }, e -> showPopupMessage(e.getMessage()));
    }

    private void setupTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.title_main_menu);
        View title = actionBar.getCustomView();
        setupSocialButton(title.findViewById(R.id.facebook_title_btn), R.string.facebook, R.string.facebook_url);
        setupSocialButton(title.findViewById(R.id.instagram_title_btn), R.string.instagram, R.string.instagram_url);
    }

    private void setupSocialButton(View button, int titleRes, int urlRes) {
        // Hidden buttons still get a listener but cannot be tapped while GONE.
        button.setVisibility(BuildConfig.SHOW_SOCIAL_ICONS_ON_TITLE ? View.VISIBLE : View.GONE);
        button.setOnClickListener(v -> startActivity(new Intent(this, WebViewActivity.class)
                .putExtra(WebViewActivity.ARG_TITLE, getString(titleRes))
                .putExtra(WebViewActivity.ARG_URL, getString(urlRes))));
    }

    private void buildLists() {
        AppItemsOrderManager manager = new AppItemsOrderManager(this);
        fillList(findViewById(R.id.home_items), manager.getHomeScreenSortedItemsList());
        fillList(findViewById(R.id.side_items), manager.getSideMenuSortedItemsList());
    }

    private void fillList(LinearLayout list, List<CarwashItemData> items) {
        // Clearing first makes a rebuild replace rows instead of appending them; a normal start
        // builds these lists twice.
        list.removeAllViews();
        for (CarwashItemData item : items) {
            View row = getLayoutInflater().inflate(R.layout.item_main_menu, list, false);
            // The row's view id and the click both use the item's id, which onItemClick decodes.
            row.setId(item.getId());
            bindRow(row, item.getName(), item.getIcon(), v -> onItemClick(item.getId()));
            list.addView(row);
        }
    }

    /**
     * The row must contain menu_item_icon and menu_item_name; the four fixed rows and
     * item_main_menu rows share this shape.
     */
    private void bindRow(View row, String name, int icon, View.OnClickListener listener) {
        ((ImageView) row.findViewById(R.id.menu_item_icon)).setImageResource(icon);
        ((TextView) row.findViewById(R.id.menu_item_name)).setText(name);
        row.setOnClickListener(listener);
    }

    /**
     * Ids are AppItemsOrderManager.ID_PREFIX plus the item's index in carwash_items_name; items
     * without a screen in this app do nothing.
     */
    private void onItemClick(int id) {
        // For example, ID_PREFIX + 3 opens ManageUnlimitedActivity, while ID_PREFIX + 0 or
        // anything above ID_PREFIX + 4 falls to default.
        switch (id - AppItemsOrderManager.ID_PREFIX) {
            case 1:
                openActivity(ActivityBuyWashes.class, false);
                break;
            case 2:
                openActivity(Activity_Send_Feedback.class, false);
                break;
            case 3:
                openActivity(ManageUnlimitedActivity.class, false);
                break;
            case 4:
                showFragment(new MyCarsFragment());
                break;
            default:
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        findViewById(R.id.menu_scroll).setVisibility(View.GONE);
        // addToBackStack(null) makes Back pop the fragment, which fires the listener added in
        // onCreate.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The count comes from SaveData; the text is always set, but zero or a negative count hides
     * the badge.
     */
    public void updateBadge() {
        int unread = saveData.getBadgeOfferNo();
        TextView badge = findViewById(R.id.menu_offers).findViewById(R.id.menu_item_badge);
        badge.setText(String.valueOf(unread));
        badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }
}
