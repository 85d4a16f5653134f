/*
 * Forwards both arguments to ViewDataBinding and caches no child views; callers use the root
 * instead.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentPhotoReviewBinding extends ViewDataBinding {
    public FragmentPhotoReviewBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
