/*
 * Inflates R.layout.message_dialog and keeps its title and message texts and its OK button as
 * fields, each found once by id.
 */
package databinding;

import android.view.*;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** View binding of R.layout.message_dialog (not a data-binding layout). */
public final class MessageDialogBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvMessage;
    public final Button btnOk;

    private MessageDialogBinding(View root) {
        super(null, root);
        // A lookup for an id missing from the layout yields null and leaves that field null.
        tvTitle = root.findViewById(R.id.tvTitle);
        tvMessage = root.findViewById(R.id.tvMessage);
        btnOk = root.findViewById(R.id.btnOk);
    }

    public static MessageDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is done by addView only when the flag is true, which then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.message_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return new MessageDialogBinding(root);
    }
}
