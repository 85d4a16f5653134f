/*
 * Inflates R.layout.good_feedback and keeps its two buttons, with and without rating, as fields
 * found once by id.
 */
package databinding;

import android.view.*;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** View binding of R.layout.good_feedback (not a data-binding layout). */
public final class GoodFeedbackBinding extends ViewDataBinding {
    public final Button btnWithRating;
    public final Button btnWithoutRating;

    private GoodFeedbackBinding(View root) {
        super(null, root);
        btnWithRating = root.findViewById(R.id.btnWithRating);
        btnWithoutRating = root.findViewById(R.id.btnWithoutRating);
    }

    public static GoodFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach; addView does when the flag is true, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.good_feedback, parent, false);
        if (attachToParent) parent.addView(root);
        return new GoodFeedbackBinding(root);
    }
}
