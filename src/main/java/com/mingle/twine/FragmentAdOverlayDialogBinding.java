/*
 * Hands the component and root to ViewDataBinding unchanged and declares no view fields or helper
 * methods.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentAdOverlayDialogBinding extends ViewDataBinding {
    public FragmentAdOverlayDialogBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
