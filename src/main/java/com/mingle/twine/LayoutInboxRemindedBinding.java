/*
 * Only builds the ViewDataBinding base from component and root; no child view is looked up.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutInboxRemindedBinding extends ViewDataBinding {
    public LayoutInboxRemindedBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
