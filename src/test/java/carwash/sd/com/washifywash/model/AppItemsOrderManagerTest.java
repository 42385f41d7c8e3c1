/*
 * Checks how AppItemsOrderManager splits items from the stored mobile app settings between the
 * home screen and the side menu. The manager helper saves settings parsed from JSON with Gson and
 * builds a new manager over them. With nothing saved, both lists are empty. The mixed and
 * feedback-only cases show which flag values place an item where and how order numbers sort it.
 */
package carwash.sd.com.washifywash.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;

@RunWith(RobolectricTestRunner.class)
public class AppItemsOrderManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void flagsPlaceItemsOnHomeOrSideMenu() {
        AppItemsOrderManager none = new AppItemsOrderManager(context);
        assertTrue(none.getHomeScreenSortedItemsList().isEmpty() && none.getSideMenuSortedItemsList().isEmpty());

        // Traced from the results: items with LeftPane '1' and Icon '1' go home, sorted by order
        // number (Manage Unlimited 1, Redeem Wash 2). Items with Icon '1' and LeftPane '0' or
        // absent go to the side menu (Send Wash 4, Available Washes 5). Manage Vehicle with Icon
        // '0', Buy Washes with no Icon flag, Feedback with only an order number and Profile
        // Settings with no order number appear in neither list.
        AppItemsOrderManager mixed = manager("{LeftPaneIconAvailableWashes:'0', IconAvailableWashes:'1',"
                + " IconAvailableWashesOrderNumber:'5', LeftPaneIconReedemWash:'1', IconReedemWash:'1',"
                + " IconReedemWashOrderNumber:'2', LeftPaneIconManageUnlimited:'1', IconManageUnlimited:'1',"
                + " IconManageUnlimitedOrderNumber:'1', LeftPaneIconManageVehicle:'1', IconManageVehicle:'0',"
                + " IconManageVehicleOrderNumber:'3', IconProfileSettings:'1', IconSendWash:'1',"
                + " IconSendWashOrderNumber:'4', LeftPaneIconBuyWashes:'0', IconFeedbackOrderNumber:'3'}");
        assertEquals(List.of("Manage Unlimited", "Redeem Wash"), names(mixed.getHomeScreenSortedItemsList()));
        assertEquals(List.of("Send Wash", "Available Washes"), names(mixed.getSideMenuSortedItemsList()));

        // Icon '1' with no LeftPane flag puts Feedback in the side menu only, matching Send Wash
        // above.
        AppItemsOrderManager feedback = manager("{IconFeedback:'1', IconFeedbackOrderNumber:'1'}");
        assertTrue(feedback.getHomeScreenSortedItemsList().isEmpty());
        assertEquals(List.of("Feedback"), names(feedback.getSideMenuSortedItemsList()));
    }

    private AppItemsOrderManager manager(String json) {
        new SaveData(context).saveMobileAppSettingsItemData(new Gson().fromJson(json, MobileAppSettingsItemData.class));
        return new AppItemsOrderManager(context);
    }

    private static List<String> names(List<CarwashItemData> items) {
        return items.stream().map(CarwashItemData::getName).collect(Collectors.toList());
    }
}
