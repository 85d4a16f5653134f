/*
 * Inflates R.layout.dismiss and keeps its close button as a field, looked up once by id.
 */
package databinding;

import android.view.*;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** View binding of R.layout.dismiss (not a data-binding layout). */
public final class DismissBinding extends ViewDataBinding {
    public final Button closeButton;

    private DismissBinding(View root) {
        super(null, root);
        closeButton = root.findViewById(R.id.closeButton);
    }

    public static DismissBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater; the flag decides, and needs a non-null parent when true.
        View root = inflater.inflate(R.layout.dismiss, parent, false);
        if (attachToParent) parent.addView(root);
        return new DismissBinding(root);
    }
}
