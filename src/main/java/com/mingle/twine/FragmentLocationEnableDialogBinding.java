/*
 * Passes component and root straight to ViewDataBinding and adds no members beyond this public
 * constructor.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentLocationEnableDialogBinding extends ViewDataBinding {
    public FragmentLocationEnableDialogBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
