package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Wraps a layout's root view in a ViewDataBinding without looking up or exposing any child views.
 */
public class ActivityVerifyAccountBinding extends ViewDataBinding {
    public ActivityVerifyAccountBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
