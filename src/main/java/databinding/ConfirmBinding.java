/*
 * Inflates R.layout.confirm and exposes its title and message texts and its confirm and cancel
 * buttons as fields, each found once by id.
 */
package databinding;

import android.view.*;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** View binding of R.layout.confirm (not a data-binding layout). */
public final class ConfirmBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView messageText;
    public final Button confirmButton;
    public final Button cancelButton;

    /**
     * findViewById returns null for an id the layout lacks, so a renamed id shows up as a null
     * field.
     */
    private ConfirmBinding(View root) {
        super(null, root);
        titleText = root.findViewById(R.id.titleText);
        messageText = root.findViewById(R.id.messageText);
        confirmButton = root.findViewById(R.id.confirmButton);
        cancelButton = root.findViewById(R.id.cancelButton);
    }

    public static ConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; addView attaches it when the flag is true.
        View root = inflater.inflate(R.layout.confirm, parent, false);
        if (attachToParent) parent.addView(root);
        return new ConfirmBinding(root);
    }
}
