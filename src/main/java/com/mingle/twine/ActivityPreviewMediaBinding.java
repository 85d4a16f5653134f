/*
 * Wraps a layout's root view in a ViewDataBinding without looking up or exposing any child views.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityPreviewMediaBinding extends ViewDataBinding {
    public ActivityPreviewMediaBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
