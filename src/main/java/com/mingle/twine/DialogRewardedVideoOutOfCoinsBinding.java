/*
 * Only builds the ViewDataBinding base from the given component and root; no child view is looked
 * up.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogRewardedVideoOutOfCoinsBinding extends ViewDataBinding {
    public DialogRewardedVideoOutOfCoinsBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
