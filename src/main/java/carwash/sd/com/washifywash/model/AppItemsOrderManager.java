/*
 * Builds two lists of dashboard items from the saved mobile app settings: one for the home screen
 * and one for the side menu. Item i takes its name and icon from parallel resource arrays, its id
 * from ID_PREFIX + i and its position from an order-number string in the settings. Flags are
 * strings compared to 1. In most items a left-pane flag of 1 sends the item to the home list, and
 * some items fall back to the side menu. The constructor reads the settings and resources once and
 * then calls setupItems. The two getters sort their lists in place by the natural ordering of
 * CarwashItemData.
 */
package carwash.sd.com.washifywash.model;

import android.content.Context;
import android.content.res.TypedArray;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;

import java.util.ArrayList;
import java.util.Collections;

public class AppItemsOrderManager {
    public static final int BUY_SINGLE_WASH_INDEX = 999;
    /**
     * Package-private so that code in the same package can read the home list directly. setupItems
     * replaces it.
     */
    ArrayList<CarwashItemData> homeScreenItems;
    private ArrayList<CarwashItemData> navDrawerScreenItems;
    private MobileAppSettingsItemData savedMobileAppSettings;
    /**
     * Base for item ids. For example, feedback at index 2 gets id 900002.
     */
    public static final int ID_PREFIX = 900000;
    private final Context context;
    /**
     * The names array is indexed in step with itemsIcons; index i in one matches index i in the
     * other.
     */
    private final String[] itemsNames;
    public AppItemsOrderManager(Context context) {
        SaveData saveData = new SaveData(context);
        this.context = context;
        savedMobileAppSettings = saveData.getSavedMobileAppSettings();
        itemsNames = context.getResources().getStringArray(R.array.carwash_items_name);
        itemsIcons = context.getResources().obtainTypedArray(R.array.carwash_items_icons);
        setupItems();
    }

    /**
     * This field is declared after the constructor but is final and assigned there, before
     * setupItems reads it.
     */
    private final TypedArray itemsIcons;

    /**
     * Starts from two new empty lists, so calling it again rebuilds them. It reuses the settings
     * read in the constructor.
     */
    public void setupItems() {
        this.navDrawerScreenItems = new ArrayList<CarwashItemData>();
        this.homeScreenItems = new ArrayList<CarwashItemData>();
        // With no saved settings, both lists stay empty.
        if (savedMobileAppSettings != null && itemsNames != null && itemsIcons != null) {
            /*
             * available washes item
             */
            if (savedMobileAppSettings.getLeftPaneIconAvailableWashes() != null
                    && Integer.parseInt(savedMobileAppSettings.getLeftPaneIconAvailableWashes()) == 1
                    && Integer.parseInt(savedMobileAppSettings.getIconAvailableWashes()) == 1
                    && savedMobileAppSettings.getIconAvailableWashesOrderNumber() != null
            ) {
                // Available washes: a left-pane flag of 1 and an icon flag of 1 place it on the
                // home screen. Both branches need the left-pane flag to be non-null. For example,
                // left-pane "0", icon "1" and order "3" put it in the side menu with order 3.
                homeScreenItems.add(new CarwashItemData(ID_PREFIX, itemsNames[0], itemsIcons.getResourceId(0, -1), Integer.parseInt(savedMobileAppSettings.getIconAvailableWashesOrderNumber())));
            } else if (savedMobileAppSettings.getLeftPaneIconAvailableWashes() != null
                    && Integer.parseInt(savedMobileAppSettings.getIconAvailableWashes()) == 1
                    && savedMobileAppSettings.getIconAvailableWashesOrderNumber() != null
            ) {
                navDrawerScreenItems.add(new CarwashItemData(ID_PREFIX, itemsNames[0], itemsIcons.getResourceId(0, -1), Integer.parseInt(savedMobileAppSettings.getIconAvailableWashesOrderNumber())));
            }
            /*
             * Buy washes action
             */
            if (savedMobileAppSettings.getLeftPaneIconBuyWashes() != null
                    && Integer.parseInt(savedMobileAppSettings.getLeftPaneIconBuyWashes()) == 1 && Integer.parseInt(savedMobileAppSettings.getIconBuyWashes()) == 1 && savedMobileAppSettings.getIconBuyWashesOrderNumber() != null
            ) {
                // Buy washes appears only on the home screen and never falls back to the side
                // menu.
                homeScreenItems.add(new CarwashItemData(ID_PREFIX + 1, itemsNames[1], itemsIcons.getResourceId(1, -1), Integer.parseInt(savedMobileAppSettings.getIconBuyWashesOrderNumber())));
            }
            // Feedback goes only to the side menu.
            if (savedMobileAppSettings.getIconFeedback() != null
                    && Integer.parseInt(savedMobileAppSettings.getIconFeedback()) == 1
                    && savedMobileAppSettings.getIconFeedbackOrderNumber() != null
            ) {
                navDrawerScreenItems.add(new CarwashItemData(ID_PREFIX + 2, itemsNames[2], itemsIcons.getResourceId(2, -1), Integer.parseInt(savedMobileAppSettings.getIconFeedbackOrderNumber())));
            }

            /*
             * Manage unlimited action
             */
            if (savedMobileAppSettings.getLeftPaneIconManageUnlimited() != null
                    && Integer.parseInt(savedMobileAppSettings.getLeftPaneIconManageUnlimited()) == 1 && Integer.parseInt(savedMobileAppSettings.getIconManageUnlimited()) == 1 && savedMobileAppSettings.getIconManageUnlimitedOrderNumber() != null
            ) {
                // Manage unlimited appears only on the home screen, under the same two-flag rule.
                homeScreenItems.add(new CarwashItemData(ID_PREFIX + 3, itemsNames[3], itemsIcons.getResourceId(3, -1), Integer.parseInt(savedMobileAppSettings.getIconManageUnlimitedOrderNumber())));
            }
            /*
             * Manage vehicles action
             */
            if (savedMobileAppSettings.getLeftPaneIconManageVehicle() != null
                    && Integer.parseInt(savedMobileAppSettings.getLeftPaneIconManageVehicle()) == 1 && Integer.parseInt(savedMobileAppSettings.getIconManageVehicle()) == 1 && savedMobileAppSettings.getIconManageVehicleOrderNumber() != null
            ) {
                // Manage vehicles appears only on the home screen, under the same two-flag rule.
                homeScreenItems.add(new CarwashItemData(ID_PREFIX + 4, itemsNames[4], itemsIcons.getResourceId(4, -1), Integer.parseInt(savedMobileAppSettings.getIconManageVehicleOrderNumber())));
            }
            /*
             * payment settings action
             */
            if (savedMobileAppSettings.getIconPaymentSettings() != null
                    && Integer.parseInt(savedMobileAppSettings.getIconPaymentSettings()) == 1
                    && savedMobileAppSettings.getIconPaymentSettingsOrderNumber() != null
            ) {
                // Payment settings and profile settings appear only in the side menu and depend
                // only on their icon flag.
                navDrawerScreenItems.add(new CarwashItemData(ID_PREFIX + 5, itemsNames[5], itemsIcons.getResourceId(5, -1), Integer.parseInt(savedMobileAppSettings.getIconPaymentSettingsOrderNumber())));
            }
            /*
             * profile settings action
             */
            if (savedMobileAppSettings.getIconProfileSettings() != null
                    && Integer.parseInt(savedMobileAppSettings.getIconProfileSettings()) == 1
                    && savedMobileAppSettings.getIconProfileSettingsOrderNumber() != null
            ) {
                navDrawerScreenItems.add(new CarwashItemData(ID_PREFIX + 6, itemsNames[6], itemsIcons.getResourceId(6, -1), Integer.parseInt(savedMobileAppSettings.getIconProfileSettingsOrderNumber())));
            }

            /*
             * Redeem wash action
             */
            if (savedMobileAppSettings.getLeftPaneIconReedemWash() != null
                    && Integer.parseInt(savedMobileAppSettings.getLeftPaneIconReedemWash()) == 1 && Integer.parseInt(savedMobileAppSettings.getIconReedemWash()) == 1 && savedMobileAppSettings.getIconReedemWashOrderNumber() != null
            ) {
                // Redeem wash is placed on the home screen when both flags are 1. Otherwise an
                // icon flag of 1 alone puts it in the side menu, even when the left-pane flag is
                // null. It carries id ID_PREFIX + 7 in whichever list it joins, and it never joins
                // both.
                homeScreenItems.add(new CarwashItemData(ID_PREFIX + 7, itemsNames[7], itemsIcons.getResourceId(7, -1), Integer.parseInt(savedMobileAppSettings.getIconReedemWashOrderNumber())));
            } else if (savedMobileAppSettings.getIconReedemWash() != null
                    && Integer.parseInt(savedMobileAppSettings.getIconReedemWash()) == 1
                    && savedMobileAppSettings.getIconReedemWashOrderNumber() != null) {
                navDrawerScreenItems.add(new CarwashItemData(ID_PREFIX + 7, itemsNames[7], itemsIcons.getResourceId(7, -1), Integer.parseInt(savedMobileAppSettings.getIconReedemWashOrderNumber())));
            }
            /*
             * referral reward
             */
            if (savedMobileAppSettings.getIconReferralRewards() != null
                    && Integer.parseInt(savedMobileAppSettings.getIconReferralRewards()) == 1
                    && savedMobileAppSettings.getIconPaymentReferralRewardsOrderNumber() != null
            ) {
                // Referral rewards takes its position from the setting named
                // getIconPaymentReferralRewardsOrderNumber.
                navDrawerScreenItems.add(new CarwashItemData(ID_PREFIX + 8, itemsNames[8], itemsIcons.getResourceId(8, -1), Integer.parseInt(savedMobileAppSettings.getIconPaymentReferralRewardsOrderNumber())));
            }

            /*
             * Schedule detail
             */

            if (savedMobileAppSettings.getLeftPaneIconScheduleDetail() != null &&
                    Integer.parseInt(savedMobileAppSettings.getLeftPaneIconScheduleDetail()) == 1
                    && savedMobileAppSettings.getIconScheduleDetail() != null && savedMobileAppSettings.getIconScheduleDetailOrderNumber() != null &&
                    savedMobileAppSettings.getAppAllowShowScheduleDetail() != null && savedMobileAppSettings.getAppAllowShowScheduleDetail().equalsIgnoreCase("1")
            ) {
                // Schedule detail also needs AppAllowShowScheduleDetail to equal "1".
                // IconScheduleDetail is only checked for null, not compared to 1. This item never
                // goes to the side menu.
                homeScreenItems.add(new CarwashItemData(ID_PREFIX + 9, itemsNames[9], itemsIcons.getResourceId(9, -1), Integer.parseInt(savedMobileAppSettings.getIconScheduleDetailOrderNumber())));
            }

            /*
             * Send wash action
             */

            if (savedMobileAppSettings.getLeftPaneIconSendWash() != null &&
                    Integer.parseInt(savedMobileAppSettings.getLeftPaneIconSendWash()) == 1
                    && Integer.parseInt(savedMobileAppSettings.getIconSendWash()) == 1 && savedMobileAppSettings.getIconSendWashOrderNumber() != null
            ) {
                // Send wash follows the same home-or-side-menu split as redeem wash.
                homeScreenItems.add(new CarwashItemData(ID_PREFIX + 10, itemsNames[10], itemsIcons.getResourceId(10, -1), Integer.parseInt(savedMobileAppSettings.getIconSendWashOrderNumber())));
            } else {
                if (savedMobileAppSettings.getIconSendWash() != null &&
                        Integer.parseInt(savedMobileAppSettings.getIconSendWash()) == 1
                        && savedMobileAppSettings.getIconSendWashOrderNumber() != null) {
                    navDrawerScreenItems.add(new CarwashItemData(ID_PREFIX + 10, itemsNames[10], itemsIcons.getResourceId(10, -1), Integer.parseInt(savedMobileAppSettings.getIconSendWashOrderNumber())));
                }
            }
            /*
             * Twelfth item, only when the names array defines it
             */
            if (savedMobileAppSettings.getLeftPaneIconScheduleDetail() != null &&
                    Integer.parseInt(savedMobileAppSettings.getLeftPaneIconScheduleDetail()) == 1
                    && savedMobileAppSettings.getIconScheduleDetailOrderNumber() != null) {
                // With 11 or fewer names, reading index 11 would be out of range, so the method
                // returns here. This is the last step, so no other item is skipped. This item
                // checks only the schedule-detail left-pane flag and order number, not
                // AppAllowShowScheduleDetail.
                if (itemsNames.length <= 11) return;
                // The twelfth item reuses the schedule-detail order number.
                homeScreenItems.add(new CarwashItemData(ID_PREFIX + 11, itemsNames[11], itemsIcons.getResourceId(11, -1), Integer.parseInt(savedMobileAppSettings.getIconScheduleDetailOrderNumber())));
            }
        }

    }

    /**
     * Sorts the internal list in place on every call and returns that same object. Changes made by
     * the caller therefore reach the manager's list until setupItems replaces it.
     */
    public ArrayList<CarwashItemData> getHomeScreenSortedItemsList() {
        Collections.sort(homeScreenItems);
        return homeScreenItems;
    }

    /**
     *
     * @return side menu items, sorted
     */
    public ArrayList<CarwashItemData> getSideMenuSortedItemsList() {
        // The side-menu list is sorted in place and the internal list itself is returned.
        Collections.sort(navDrawerScreenItems);
        return navDrawerScreenItems;
    }



}
