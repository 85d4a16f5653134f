/*
 * Looks up eight views under the root once, in the constructor, and exposes them as public final
 * fields: an image, three text views, a list, a button and two clickable images. A lookup whose id
 * is absent from the root's hierarchy yields null, and that field stays null because it cannot be
 * reassigned.
 */
package com.mingle.twine;

import android.view.View;
import android.widget.*;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.IranCupid.R;
import com.makeramen.roundedimageview.RoundedImageView;

/** Binding of R.layout.layout_sale_event_campaign_card. */
public class LayoutSaleEventCampaignCardBinding extends ViewDataBinding {
    public final RoundedImageView rivSaleEvent;
    public final TextView tvAllAwesomeFeatures;
    public final RecyclerView rvFeatures;
    public final TextView tvCountDown;
    public final Button btnGetNow;
    public final TextView tvLater;
    public final ImageView btnLike;
    public final ImageView btnClose;

    public LayoutSaleEventCampaignCardBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Field names are camelCase while most ids here are snake_case, so renaming an id in the
        // layout means updating its matching R.id reference below.
        rivSaleEvent = root.findViewById(R.id.riv_sale_event);
        tvAllAwesomeFeatures = root.findViewById(R.id.tv_all_awesome_features);
        rvFeatures = root.findViewById(R.id.rv_features);
        tvCountDown = root.findViewById(R.id.tv_count_down);
        btnGetNow = root.findViewById(R.id.btn_get_now);
        tvLater = root.findViewById(R.id.tv_later);
        btnLike = root.findViewById(R.id.btnLike);
        btnClose = root.findViewById(R.id.btnClose);
    }
}
