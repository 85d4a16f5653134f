/*
 * Inflates R.layout.button_dialog and looks up its confirm button once, so callers reach it as a
 * field. No binding component is passed on.
 */
package databinding;

import android.view.*;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** View binding of R.layout.button_dialog (not a data-binding layout). */
public final class ButtonDialogBinding extends ViewDataBinding {
    public final Button confirmButton;

    private ButtonDialogBinding(View root) {
        super(null, root);
        confirmButton = root.findViewById(R.id.confirmButton);
    }

    public static ButtonDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added only when asked, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.button_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return new ButtonDialogBinding(root);
    }
}
