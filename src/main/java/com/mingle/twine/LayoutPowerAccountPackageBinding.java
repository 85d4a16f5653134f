/*
 * Only builds the ViewDataBinding base from the given component and root; no child view is looked
 * up.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutPowerAccountPackageBinding extends ViewDataBinding {
    public LayoutPowerAccountPackageBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
