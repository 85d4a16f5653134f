/*
 * Each row is the platform's simple_list_item_1 layout, whose root is a TextView, which is why
 * binding casts itemView directly. Items are plain strings, so identity and contents are both
 * string equality, and two equal feature texts count as the same item.
 */
package app.inbox;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

/** One row per power-account feature text on the sale card. */
public class SaleEventFeaturesAdapter extends ListAdapter<String, RecyclerView.ViewHolder> {

    public SaleEventFeaturesAdapter() {
        super(new DiffUtil.ItemCallback<String>() {
            @Override
            public boolean areItemsTheSame(@NonNull String a, @NonNull String b) {
                // Equal texts are one item; a changed text is a removal plus an insertion.
                return a.equals(b);
            }

            @Override
            public boolean areContentsTheSame(@NonNull String a, @NonNull String b) {
                return a.equals(b);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    /**
     * Each feature text is shown after a fixed leading symbol and a space.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText("\u2713 " + getItem(position));
    }
}
