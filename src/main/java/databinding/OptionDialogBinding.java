/*
 * Inflates R.layout.option_dialog and keeps its confirm and cancel buttons as fields, looked up
 * once when the binding is built.
 */
package databinding;

import android.view.*;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** View binding of R.layout.option_dialog (not a data-binding layout). */
public final class OptionDialogBinding extends ViewDataBinding {
    public final Button confirmButton;
    public final Button cancelButton;

    private OptionDialogBinding(View root) {
        super(null, root);
        confirmButton = root.findViewById(R.id.confirmButton);
        cancelButton = root.findViewById(R.id.cancelButton);
    }

    public static OptionDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach; a true flag attaches through addView and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.option_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return new OptionDialogBinding(root);
    }
}
