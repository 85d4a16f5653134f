package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Even spacing around every item of a list or grid (half on each side, so neighbours get the full gap). */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int half;

    public SpacingItemDecoration(int spacing) {
        half = spacing / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(half, half, half, half);
    }
}
