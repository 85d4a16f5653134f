package skeleton;

import androidx.recyclerview.widget.RecyclerView;

/** Swaps a RecyclerView between a shimmering placeholder adapter and its real adapter. */
public class SkeletonScreen {
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter actual;
    private final RecyclerView.Adapter placeholder;

    SkeletonScreen(RecyclerView recyclerView, RecyclerView.Adapter actual, RecyclerView.Adapter placeholder) {
        this.recyclerView = recyclerView;
        this.actual = actual;
        this.placeholder = placeholder;
    }

    public void show() {
        recyclerView.setAdapter(placeholder);
    }

    /** Puts the real adapter back (once; a second hide keeps the scroll position). */
    public void hide() {
        if (recyclerView.getAdapter() != actual) {
            recyclerView.setAdapter(actual);
        }
    }
}
