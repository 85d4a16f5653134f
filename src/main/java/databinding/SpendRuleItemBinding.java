/*
 * Inflates one spend rule row and holds its duration text, price container with its price text,
 * and discount text, so callers can fill them without repeated lookups.
 */
package databinding;

import android.view.*;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** View binding of R.layout.spend_rule_item (not a data-binding layout). */
public final class SpendRuleItemBinding extends ViewDataBinding {
    public final TextView durationText;
    public final LinearLayout priceContainer;
    public final TextView priceText;
    public final TextView discountText;

    private SpendRuleItemBinding(View root) {
        super(null, root);
        durationText = root.findViewById(R.id.durationText);
        priceContainer = root.findViewById(R.id.priceContainer);
        priceText = root.findViewById(R.id.priceText);
        discountText = root.findViewById(R.id.discountText);
    }

    public static SpendRuleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Each call makes a new row view and a new binding. The row is added to the parent only
        // when attachToParent is true; otherwise the caller places it.
        View root = inflater.inflate(R.layout.spend_rule_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new SpendRuleItemBinding(root);
    }
}
