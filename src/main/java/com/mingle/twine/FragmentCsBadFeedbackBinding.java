/*
 * Finds two buttons under the given root once, at construction, and keeps them in public final
 * fields. findViewById returns null for an id absent from that hierarchy, and neither field can
 * change afterwards.
 */
package com.mingle.twine;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** Binding of R.layout.fragment_cs_bad_feedback. */
public class FragmentCsBadFeedbackBinding extends ViewDataBinding {
    public final Button btnWithResponse;
    public final Button btnWithoutResponse;

    public FragmentCsBadFeedbackBinding(DataBindingComponent component, View root) {
        super(component, root);
        btnWithResponse = root.findViewById(R.id.btnWithResponse);
        btnWithoutResponse = root.findViewById(R.id.btnWithoutResponse);
    }
}
