/*
 * Wraps a layout root in a ViewDataBinding and resolves its single FrameLayout container once, so
 * callers can place content into it through a final field.
 */
package com.mingle.twine;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** Binding of R.layout.activity_signup_info. */
public class ActivitySignupInfoBinding extends ViewDataBinding {
    public final FrameLayout layoutContent;

    public ActivitySignupInfoBinding(DataBindingComponent component, View root) {
        super(component, root);
        layoutContent = root.findViewById(R.id.layoutContent);
    }
}
