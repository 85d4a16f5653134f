package bindings;

import android.view.*;

import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** View binding of R.layout.pulse_dialog (not a data-binding layout). */
public final class PulseDialogBinding extends ViewDataBinding {
    public final View thirdPulseView;
    public final View secondPulseView;
    public final View firstPulseView;

    private PulseDialogBinding(View root) {
        super(null, root);
        thirdPulseView = root.findViewById(R.id.thirdPulseView);
        secondPulseView = root.findViewById(R.id.secondPulseView);
        firstPulseView = root.findViewById(R.id.firstPulseView);
    }

    public static PulseDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pulse_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return new PulseDialogBinding(root);
    }
}
