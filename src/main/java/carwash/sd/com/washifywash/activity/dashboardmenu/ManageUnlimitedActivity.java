/*
 * Fetches the unlimited plans once in onCreate and inflates one row per vehicle into plans_list.
 * Each row's Cancel button calls cancelUnlimitedPlan with that row's vehicle ID. A successful
 * cancel opens UnlimitedPlanCanceledActivity through openActivity with true. Every failure hides
 * the progress indicator and shows the exception's message.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.Repository;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.dialogs.UnlimitedPlanCanceledActivity;
import carwash.sd.com.washifywash.model.model_data.Vehicle;

/**
 * Lists the customer's unlimited plans, each with a Cancel button.
 */
public class ManageUnlimitedActivity extends ParentWashifyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_unlimited);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.title_fragment);
            ((TextView) actionBar.getCustomView().findViewById(R.id.title_tv)).setText(R.string.unlimited_title);
            actionBar.getCustomView().findViewById(R.id.back_buton).setOnClickListener(v -> onBackPressed());
        }
        Repository repository = Repository.getInstance(this);
        LinearLayout plansList = findViewById(R.id.plans_list);
        // The progress indicator stays on until either consumer runs, and both consumers turn it
        // off.
        showProgress(true);
        repository.getUnlimitedPlans(vehicles -> {
            showProgress(false);
            // An empty list shows no_plans_tv and adds no rows.
            findViewById(R.id.no_plans_tv).setVisibility(vehicles.isEmpty() ? View.VISIBLE : View.GONE);
            for (Vehicle vehicle : vehicles) {
                // Inflating with the parent but without attaching lets plansList's layout params
                // apply, while the row is still added explicitly by addView below.
                View row = getLayoutInflater().inflate(R.layout.item_unlimited_plan, plansList, false);
                ((TextView) row.findViewById(R.id.plan_vehicle_tv)).setText(
                        vehicle.getMake() + " " + vehicle.getModel() + " " + vehicle.getPlate());
                ((TextView) row.findViewById(R.id.plan_name_tv)).setText(vehicle.getUnlimitedPlanName());
                // Each lambda captures its own loop vehicle, so Cancel sends that row's vehicle
                // ID. The text above joins make, model and plate with spaces, so "Civic", "Honda"
                // and "X1" style parts show as "Honda Civic X1", and a null part shows as "null".
                row.findViewById(R.id.plan_cancel_btn).setOnClickListener(v -> {
                    showProgress(true);
                    repository.cancelUnlimitedPlan(vehicle.getVehicleID(), canceled -> {
                        showProgress(false);
                        openActivity(UnlimitedPlanCanceledActivity.class, true);
                    }, e -> {
                        showProgress(false);
                        showPopupMessage(e.getMessage());
                    });
                });
                plansList.addView(row);
            }
        }, e -> {
            showProgress(false);
            showPopupMessage(e.getMessage());
        });
    }
}
