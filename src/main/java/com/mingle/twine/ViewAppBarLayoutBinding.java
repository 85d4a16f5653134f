/*
 * Binding of the app bar layout that finds the search and filter buttons by id once, in the
 * constructor; either field is null if the root lacks that id.
 */
package com.mingle.twine;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** Binding of R.layout.view_app_bar_layout. */
public class ViewAppBarLayoutBinding extends ViewDataBinding {
    public final Button searchButton;
    public final Button filterButton;

    public ViewAppBarLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        searchButton = root.findViewById(R.id.searchButton);
        filterButton = root.findViewById(R.id.filterButton);
    }
}
