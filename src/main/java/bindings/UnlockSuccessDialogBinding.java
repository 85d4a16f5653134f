package bindings;

import android.view.*;
import android.widget.*;

import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** View binding of R.layout.unlock_success_dialog (not a data-binding layout). */
public final class UnlockSuccessDialogBinding extends ViewDataBinding {
    public final ImageView image;
    public final TextView messageText;
    public final Button closeButton;

    private UnlockSuccessDialogBinding(View root) {
        super(null, root);
        image = root.findViewById(R.id.image);
        messageText = root.findViewById(R.id.messageText);
        closeButton = root.findViewById(R.id.closeButton);
    }

    public static UnlockSuccessDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.unlock_success_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return new UnlockSuccessDialogBinding(root);
    }
}
