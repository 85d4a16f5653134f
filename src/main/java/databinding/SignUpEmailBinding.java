/*
 * Inflates the email sign-up layout and exposes its email field, error text and terms text, each
 * found by id once when the binding is made.
 */
package databinding;

import android.view.*;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** View binding of R.layout.sign_up_email (not a data-binding layout). */
public final class SignUpEmailBinding extends ViewDataBinding {
    public final EditText etEmail;
    public final TextView tvEmailError;
    public final TextView tvTermsAndPrivacy;

    private SignUpEmailBinding(View root) {
        super(null, root);
        etEmail = root.findViewById(R.id.etEmail);
        tvEmailError = root.findViewById(R.id.tvEmailError);
        tvTermsAndPrivacy = root.findViewById(R.id.tvTermsAndPrivacy);
    }

    public static SignUpEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach false lets the inflater use the parent's layout params without adding the view.
        // The explicit addView below attaches it only when asked.
        View root = inflater.inflate(R.layout.sign_up_email, parent, false);
        if (attachToParent) parent.addView(root);
        return new SignUpEmailBinding(root);
    }
}
