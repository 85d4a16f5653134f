/*
 * Hands component and root to ViewDataBinding unchanged and declares no view fields or methods.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentMeBinding extends ViewDataBinding {
    public FragmentMeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
