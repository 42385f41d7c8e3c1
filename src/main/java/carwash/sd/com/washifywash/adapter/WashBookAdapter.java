/*
 * Feeds a RecyclerView from a list of WashBook, one item_washbook row each. A row shows the name
 * as is and the price passed through the washbook_price format string. Rows are inflated through
 * the stored activity and bound by position. The list is kept by reference, so changes to it show
 * only after the owner notifies the adapter.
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
import carwash.sd.com.washifywash.model.model_data.WashBook;

import java.util.List;

/**
 * Lists washes and washbooks by name and price.
 */
public class WashBookAdapter extends RecyclerView.Adapter<WashBookAdapter.ViewHolder> {
    private final Activity activity;
    private final List<WashBook> washes;

    public WashBookAdapter(Context context, Activity activity, List<WashBook> washes) {
        this.activity = activity;
        this.washes = washes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_washbook, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WashBook wash = washes.get(position);
        holder.name.setText(wash.getName());
        // The price stays the server's string; only the resource format decides how it reads, and
        // nothing here parses it as a number.
        holder.price.setText(activity.getString(R.string.washbook_price, wash.getPrice()));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return washes == null ? 0 : washes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.wash_name);
            price = view.findViewById(R.id.wash_price);
        }
    }
}
