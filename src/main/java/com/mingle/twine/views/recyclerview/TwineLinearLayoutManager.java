package com.mingle.twine.views.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A vertical LinearLayoutManager that survives an adapter whose cursor changed under a layout pass. */
public class TwineLinearLayoutManager extends LinearLayoutManager {
    public TwineLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The next notify lays the list out again with the new cursor.
        }
    }
}
