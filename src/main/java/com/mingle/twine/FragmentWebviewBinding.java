/*
 * Passes component and root straight to ViewDataBinding and adds no members beyond this
 * constructor.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentWebviewBinding extends ViewDataBinding {
    public FragmentWebviewBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
