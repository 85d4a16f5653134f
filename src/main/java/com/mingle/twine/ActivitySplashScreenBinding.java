/*
 * Wraps a layout root in a ViewDataBinding and resolves a logo ImageView and a Lottie animation
 * view once during construction.
 */
package com.mingle.twine;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.innovate.IranCupid.R;

/** Binding of R.layout.activity_splash_screen. */
public class ActivitySplashScreenBinding extends ViewDataBinding {
    public final ImageView logoImage;
    public final LottieAnimationView loadingView;

    public ActivitySplashScreenBinding(DataBindingComponent component, View root) {
        super(component, root);
        logoImage = root.findViewById(R.id.logoImage);
        // If the view with this id is not a LottieAnimationView, this assignment throws
        // ClassCastException; if no view has the id, the field stays null.
        loadingView = root.findViewById(R.id.loadingView);
    }
}
