/*
 * Only builds the ViewDataBinding base from the given component and root; no child view is looked
 * up.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentItemsSelectionBinding extends ViewDataBinding {
    public FragmentItemsSelectionBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
