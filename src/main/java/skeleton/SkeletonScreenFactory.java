/*
 * Collects a RecyclerView, a row layout, the real adapter, an optional Shimmer and a row count
 * through chained setters. build() then makes a placeholder adapter and pairs it with the real one
 * in a SkeletonScreen.
 */
package skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

/** Builder of a {@link SkeletonScreen}: {@code count} rows of {@code layout}, each under a shimmer. */
public final class SkeletonScreenFactory {
    private final RecyclerView recyclerView;
    private final int layout;
    private RecyclerView.Adapter adapter;
    private Shimmer shimmer;
    /**
     * The number of rows the placeholder shows unless count() sets another.
     */
    private int count = 10;

    private SkeletonScreenFactory(RecyclerView recyclerView, int layout) {
        this.recyclerView = recyclerView;
        this.layout = layout;
    }

    public static SkeletonScreenFactory bind(RecyclerView recyclerView, @LayoutRes int layout) {
        return new SkeletonScreenFactory(recyclerView, layout);
    }

    public SkeletonScreenFactory adapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public SkeletonScreenFactory shimmer(Shimmer shimmer) {
        this.shimmer = shimmer;
        return this;
    }

    public SkeletonScreenFactory count(int count) {
        this.count = count;
        return this;
    }

    public SkeletonScreen build() {
        // The anonymous adapter reads layout, shimmer and count from this factory when it runs, so
        // setters called after build() still affect it.
        RecyclerView.Adapter<RecyclerView.ViewHolder> placeholder = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ShimmerFrameLayout frame = new ShimmerFrameLayout(parent.getContext());
                frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Inflated straight into the frame, so each row is the given layout wrapped by one
                // shimmer frame.
                LayoutInflater.from(parent.getContext()).inflate(layout, frame, true);
                // Without a Shimmer the frame keeps its default shimmer.
                if (shimmer != null) {
                    frame.setShimmer(shimmer);
                }
                return new RecyclerView.ViewHolder(frame) {
                };
            }

            // Shimmer starts when a row is bound and stops when it is recycled, so rows that are
            // recycled stop animating.
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((ShimmerFrameLayout) holder.itemView).startShimmer();
            }

            @Override
            public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
                ((ShimmerFrameLayout) holder.itemView).stopShimmer();
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
        // The real adapter is whatever adapter() last set, or null if it was never called.
        return new SkeletonScreen(recyclerView, adapter, placeholder);
    }
}
