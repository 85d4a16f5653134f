/*
 * Hands the component and root to ViewDataBinding unchanged and declares no view fields or
 * methods.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutIceBreakItemBinding extends ViewDataBinding {
    public LayoutIceBreakItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
