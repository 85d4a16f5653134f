/*
 * Forwards both arguments to ViewDataBinding and caches no child views; callers reach them through
 * the root.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogRetryBinding extends ViewDataBinding {
    public DialogRetryBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
