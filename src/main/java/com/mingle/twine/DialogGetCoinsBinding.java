/*
 * Wraps a dialog root in a ViewDataBinding and resolves seven views once during construction,
 * exposing them as final fields: a close button, two containers, two buttons, a reward text and a
 * progress bar.
 */
package com.mingle.twine;

import android.view.View;
import android.widget.*;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** Binding of R.layout.dialog_get_coins. */
public class DialogGetCoinsBinding extends ViewDataBinding {
    public final Button btnClose;
    public final LinearLayout layoutFreeCoins;
    /**
     * layoutWatchVideo and layoutSurvey are typed Button, so the views with those ids must be
     * Buttons or the assignment below throws ClassCastException.
     */
    public final Button layoutWatchVideo;
    public final TextView tvRewardCoins;
    public final Button layoutSurvey;
    public final ProgressBar loadingView;
    public final LinearLayout layoutCoinPackages;

    public DialogGetCoinsBinding(DataBindingComponent component, View root) {
        super(component, root);
        btnClose = root.findViewById(R.id.btnClose);
        layoutFreeCoins = root.findViewById(R.id.layoutFreeCoins);
        layoutWatchVideo = root.findViewById(R.id.layoutWatchVideo);
        tvRewardCoins = root.findViewById(R.id.tvRewardCoins);
        layoutSurvey = root.findViewById(R.id.layoutSurvey);
        // loadingView is a ProgressBar here, so the view with this id must be one; a missing id
        // leaves the field null.
        loadingView = root.findViewById(R.id.loadingView);
        layoutCoinPackages = root.findViewById(R.id.layoutCoinPackages);
    }
}
