package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Wraps a layout's root view in a ViewDataBinding and looks up or exposes none of its child views.
 */
public class DialogFlashMessagePreviewBinding extends ViewDataBinding {
    public DialogFlashMessagePreviewBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
