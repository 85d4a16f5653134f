/*
 * Inflates R.layout.forgot_password and keeps its two text fields and two text views as fields,
 * each found once by id after inflation.
 */
package databinding;

import android.view.*;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** View binding of R.layout.forgot_password (not a data-binding layout). */
public final class ForgotPasswordBinding extends ViewDataBinding {
    public final EditText etEmail;
    public final EditText etPassword;
    public final TextView tvForgotPassword;
    public final TextView tvTermsAndPrivacy;

    private ForgotPasswordBinding(View root) {
        super(null, root);
        // Each lookup returns null when the layout has no view with that id, and that null stays
        // in the final field.
        etEmail = root.findViewById(R.id.etEmail);
        etPassword = root.findViewById(R.id.etPassword);
        tvForgotPassword = root.findViewById(R.id.tvForgotPassword);
        tvTermsAndPrivacy = root.findViewById(R.id.tvTermsAndPrivacy);
    }

    public static ForgotPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; addView attaches when the flag is true, which then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.forgot_password, parent, false);
        if (attachToParent) parent.addView(root);
        return new ForgotPasswordBinding(root);
    }
}
