/*
 * Wraps a layout's root view in a ViewDataBinding and looks up or exposes none of its child views.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityMediasGuidelinesBinding extends ViewDataBinding {
    public ActivityMediasGuidelinesBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
