/*
 * Feeds a RecyclerView from a list of Vehicle, one item_vehicle row each. Rows are inflated
 * through the stored activity. Each bind fills the two text views held by ViewHolder from the
 * vehicle at that position, and both lines come from string resources that format two vehicle
 * fields each. The list is kept by reference, so the owner must change it and notify the adapter
 * before new rows show.
 */
package carwash.sd.com.washifywash.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.model_data.Vehicle;

import java.util.List;

/**
 * Lists the customer's vehicles: make and model, then colour and plate.
 */
public class AdapterVehicles extends RecyclerView.Adapter<AdapterVehicles.ViewHolder> {
    private final Activity activity;
    private final List<Vehicle> vehicles;

    public AdapterVehicles(Context context, Activity activity, List<Vehicle> vehicles) {
        this.activity = activity;
        this.vehicles = vehicles;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_vehicle, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Vehicle vehicle = vehicles.get(position);
        holder.name.setText(activity.getString(R.string.vehicle_name, vehicle.getMake(), vehicle.getModel()));
        holder.details.setText(activity.getString(R.string.vehicle_details, vehicle.getColor(), vehicle.getPlate()));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return vehicles == null ? 0 : vehicles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView details;

        ViewHolder(View view) {
            super(view);
            // Views are looked up once per row here, not on every bind.
            name = view.findViewById(R.id.vehicle_name);
            details = view.findViewById(R.id.vehicle_details);
        }
    }
}
