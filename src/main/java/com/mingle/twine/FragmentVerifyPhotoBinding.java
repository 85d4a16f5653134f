/*
 * Forwards both arguments to ViewDataBinding and caches no child views; callers use the root
 * instead.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentVerifyPhotoBinding extends ViewDataBinding {
    public FragmentVerifyPhotoBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
