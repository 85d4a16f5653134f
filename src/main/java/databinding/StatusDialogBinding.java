/*
 * Inflates the status dialog layout and holds its background frame, status text and action button,
 * each looked up by id once in the constructor.
 */
package databinding;

import android.view.*;
import android.widget.*;

import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** View binding of R.layout.status_dialog (not a data-binding layout). */
public final class StatusDialogBinding extends ViewDataBinding {
    public final FrameLayout layoutBackground;
    public final TextView tvStatus;
    public final Button btnAction;

    private StatusDialogBinding(View root) {
        super(null, root);
        layoutBackground = root.findViewById(R.id.layoutBackground);
        tvStatus = root.findViewById(R.id.tvStatus);
        btnAction = root.findViewById(R.id.btnAction);
    }

    public static StatusDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is built against the parent's layout params but not attached; addView below
        // attaches it only when attachToParent is true.
        View root = inflater.inflate(R.layout.status_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return new StatusDialogBinding(root);
    }
}
