package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Wraps a layout's root view in a ViewDataBinding without looking up any child views.
 */
public class AppBarMainBinding extends ViewDataBinding {
    public AppBarMainBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
