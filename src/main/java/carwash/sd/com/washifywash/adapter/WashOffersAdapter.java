/*
 * Feeds a RecyclerView from a list of Model_Offers_Data, one item_offer row each, with the offer's
 * title and description set straight from its getters. Rows are inflated from the stored context,
 * and ViewHolder finds the two text views once per row so that binding only sets text. The list is
 * kept by reference, so changes show only after the owner notifies the adapter.
 */
package carwash.sd.com.washifywash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.Model_Offers_Data;

import java.util.List;

/**
 * Lists offers by title and text.
 */
public class WashOffersAdapter extends RecyclerView.Adapter<WashOffersAdapter.ViewHolder> {
    private final Context context;
    private final List<Model_Offers_Data> offers;

    public WashOffersAdapter(Context context, List<Model_Offers_Data> offers) {
        this.context = context;
        this.offers = offers;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Model_Offers_Data offer = offers.get(position);
        // A null title or description leaves the text view empty, since TextView treats null text
        // as empty.
        holder.title.setText(offer.getTitle());
        holder.description.setText(offer.getDescription());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        return offers == null ? 0 : offers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.offer_title);
            description = view.findViewById(R.id.offer_description);
        }
    }
}
