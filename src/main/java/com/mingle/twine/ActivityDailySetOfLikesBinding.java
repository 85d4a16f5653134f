/*
 * Wraps a layout root in a ViewDataBinding and looks up a RecyclerView and two buttons once,
 * during construction, so callers reach them through final fields without searching the view tree
 * again.
 */
package com.mingle.twine;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.IranCupid.R;

public class ActivityDailySetOfLikesBinding extends ViewDataBinding {
    public final RecyclerView list;
    public final Button likeButton;
    public final Button skipButton;

    public ActivityDailySetOfLikesBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each lookup searches root and its descendants, and an id the layout lacks leaves its
        // field null.
        list = root.findViewById(R.id.list);
        likeButton = root.findViewById(R.id.likeButton);
        skipButton = root.findViewById(R.id.skipButton);
    }
}
