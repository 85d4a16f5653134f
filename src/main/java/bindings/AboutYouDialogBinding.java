package bindings;

import android.view.*;
import android.widget.*;

import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** View binding of R.layout.about_you_dialog (not a data-binding layout). */
public final class AboutYouDialogBinding extends ViewDataBinding {
    public final EditText aboutYouInput;
    public final TextView errorText;
    public final Button submitButton;
    public final Button skipButton;
    public final Button secondaryButton;

    private AboutYouDialogBinding(View root) {
        super(null, root);
        aboutYouInput = root.findViewById(R.id.aboutYouInput);
        errorText = root.findViewById(R.id.errorText);
        submitButton = root.findViewById(R.id.submitButton);
        skipButton = root.findViewById(R.id.skipButton);
        secondaryButton = root.findViewById(R.id.secondaryButton);
    }

    public static AboutYouDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.about_you_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return new AboutYouDialogBinding(root);
    }
}
