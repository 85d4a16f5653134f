/*
 * Wraps a layout's root view in a ViewDataBinding and looks up or exposes none of its child views.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityInboxConversationBinding extends ViewDataBinding {
    public ActivityInboxConversationBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
