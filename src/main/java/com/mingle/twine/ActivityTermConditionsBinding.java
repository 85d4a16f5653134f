package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Wraps a layout's root view in a ViewDataBinding and looks up or exposes none of its child views.
 */
public class ActivityTermConditionsBinding extends ViewDataBinding {
    public ActivityTermConditionsBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
