/*
 * Wraps a root view in a ViewDataBinding without finding any child views or storing any extra
 * state.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentMyProfileMediasActionBinding extends ViewDataBinding {
    public FragmentMyProfileMediasActionBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
