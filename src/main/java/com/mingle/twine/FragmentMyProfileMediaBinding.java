/*
 * Passes component and root straight to ViewDataBinding and adds no members beyond this public
 * constructor.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentMyProfileMediaBinding extends ViewDataBinding {
    public FragmentMyProfileMediaBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
