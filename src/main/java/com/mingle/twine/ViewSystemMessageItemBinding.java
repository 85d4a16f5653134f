/*
 * Binding with no view fields; its constructor only passes the component and root view to
 * ViewDataBinding.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewSystemMessageItemBinding extends ViewDataBinding {
    public ViewSystemMessageItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
