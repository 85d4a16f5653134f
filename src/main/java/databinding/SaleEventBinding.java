/*
 * Inflates the sale event layout and holds its banner, countdown text and two buttons, each looked
 * up by id once in the constructor so callers can set them directly.
 */
package databinding;

import android.view.*;
import android.widget.*;

import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** View binding of R.layout.sale_event (not a data-binding layout). */
public final class SaleEventBinding extends ViewDataBinding {
    public final ImageView banner;
    public final TextView countdownText;
    public final Button primaryButton;
    public final TextView secondaryButton;

    private SaleEventBinding(View root) {
        super(null, root);
        banner = root.findViewById(R.id.banner);
        countdownText = root.findViewById(R.id.countdownText);
        primaryButton = root.findViewById(R.id.primaryButton);
        secondaryButton = root.findViewById(R.id.secondaryButton);
    }

    public static SaleEventBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach false, so the parent only lends its layout params. The
        // addView below attaches it when attachToParent is true, and that case needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.sale_event, parent, false);
        if (attachToParent) parent.addView(root);
        return new SaleEventBinding(root);
    }
}
