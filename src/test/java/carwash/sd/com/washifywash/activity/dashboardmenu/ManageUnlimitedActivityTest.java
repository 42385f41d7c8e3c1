/*
 * Checks that canceling the stub customer's only unlimited plan opens the canceled screen and
 * finishes the plan list. A newly started plan screen must then be empty.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.ServerTest;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.dialogs.UnlimitedPlanCanceledActivity;

public class ManageUnlimitedActivityTest extends ServerTest {
    @Test
    public void cancelsPlan() throws Exception {
        signInVerifiedCustomer();
        MainMenu menu = start(MainMenu.class);
        // Menu item 3 must open ManageUnlimitedActivity, or the cast on the started intent fails.
        clickMenuItem(menu, 3);
        ManageUnlimitedActivity plans = start(nextStarted(menu));
        ViewGroup list = plans.findViewById(R.id.plans_list);
        // Waits for exactly one plan row, the customer's single plan.
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("Unlimited Deluxe", ((TextView) list.findViewById(R.id.plan_name_tv)).getText().toString());
        assertEquals("Toyota Camry 7ABC123", ((TextView) list.findViewById(R.id.plan_vehicle_tv)).getText().toString());

        list.findViewById(R.id.plan_cancel_btn).performClick();
        assertEquals(UnlimitedPlanCanceledActivity.class.getName(), nextStarted(plans).getComponent().getClassName());
        assertTrue(plans.isFinishing());

        // A fresh screen must load no plans, so the cancellation has to have reached the stub
        // server.
        ManageUnlimitedActivity again = start(ManageUnlimitedActivity.class);
        idleUntil(() -> again.findViewById(R.id.no_plans_tv).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.plans_list)).getChildCount());
    }
}
