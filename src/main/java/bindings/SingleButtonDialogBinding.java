package bindings;

import android.view.*;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** View binding of R.layout.single_button_dialog (not a data-binding layout). */
public final class SingleButtonDialogBinding extends ViewDataBinding {
    public final Button okButton;

    private SingleButtonDialogBinding(View root) {
        super(null, root);
        okButton = root.findViewById(R.id.okButton);
    }

    public static SingleButtonDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.single_button_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return new SingleButtonDialogBinding(root);
    }
}
