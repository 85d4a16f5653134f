/*
 * Inflates R.layout.feedback_choice and keeps its two choice buttons, happy and unhappy, as fields
 * found once by id.
 */
package databinding;

import android.view.*;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** View binding of R.layout.feedback_choice (not a data-binding layout). */
public final class FeedbackChoiceBinding extends ViewDataBinding {
    public final Button btnHappy;
    public final Button btnUnhappy;

    private FeedbackChoiceBinding(View root) {
        super(null, root);
        btnHappy = root.findViewById(R.id.btnHappy);
        btnUnhappy = root.findViewById(R.id.btnUnhappy);
    }

    public static FeedbackChoiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attached by addView only when asked, so a true flag requires a non-null parent.
        View root = inflater.inflate(R.layout.feedback_choice, parent, false);
        if (attachToParent) parent.addView(root);
        return new FeedbackChoiceBinding(root);
    }
}
