/*
 * Holds direct references to the views of one coin package row, each looked up once by id when the
 * binding is built. inflate is the only way to create it; it always inflates unattached and adds
 * the root to the parent only when asked.
 */
package app.databinding;

import android.view.*;
import android.widget.*;

import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** View binding of R.layout.coin_package_item (not a data-binding layout). */
public final class CoinPackageItemBinding extends ViewDataBinding {
    public final ImageView imgCoin;
    public final TextView tvCoinAmount;
    public final LinearLayout layoutBonus;
    public final TextView tvBonus;
    public final TextView tvLabel;
    public final TextView tvPrice;

    private CoinPackageItemBinding(View root) {
        super(null, root);
        imgCoin = root.findViewById(R.id.imgCoin);
        tvCoinAmount = root.findViewById(R.id.tvCoinAmount);
        layoutBonus = root.findViewById(R.id.layoutBonus);
        tvBonus = root.findViewById(R.id.tvBonus);
        tvLabel = root.findViewById(R.id.tvLabel);
        tvPrice = root.findViewById(R.id.tvPrice);
    }

    public static CoinPackageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then calling addView keeps the root out of parent unless
        // requested, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.coin_package_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new CoinPackageItemBinding(root);
    }
}
