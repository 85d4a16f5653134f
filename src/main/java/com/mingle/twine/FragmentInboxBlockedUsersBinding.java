/*
 * Only builds the ViewDataBinding base from the given component and root; no child view is looked
 * up.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentInboxBlockedUsersBinding extends ViewDataBinding {
    public FragmentInboxBlockedUsersBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
