package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Wraps a layout's root view in a ViewDataBinding without looking up or exposing any child views.
 */
public class DialogConfirmBinding extends ViewDataBinding {
    public DialogConfirmBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
