package app.inbox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Asks for the next page when a downward scroll comes near the end of the loaded items. */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private static final int THRESHOLD = 4;
    private final LinearLayoutManager layoutManager;
    private int page;
    private int previousTotal;
    private boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        // A grown list ends the running load; a shrunk one (refresh) starts counting again.
        if (total < previousTotal || loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        if (!loading && dy > 0 && layoutManager.findLastVisibleItemPosition() + THRESHOLD >= total) {
            loading = true;
            onLoadMore(++page, total);
        }
    }

    /** Starts over from the first page (after a refresh). */
    public void reset() {
        page = 0;
        previousTotal = 0;
        loading = true;
    }

    /** Marks a page load as running or, with false, as over without new items. */
    public void loadPage(boolean loading) {
        this.loading = loading;
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
