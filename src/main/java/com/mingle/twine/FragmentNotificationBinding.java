/*
 * Wraps a root view in a ViewDataBinding without finding any child views or storing extra state.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentNotificationBinding extends ViewDataBinding {
    public FragmentNotificationBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
