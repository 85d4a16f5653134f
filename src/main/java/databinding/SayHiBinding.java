/*
 * Inflates the say-hi layout and keeps references to its user photo, name and message texts, and
 * confirm and cancel buttons, each found by id once in the constructor.
 */
package databinding;

import android.view.*;
import android.widget.*;

import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** View binding of R.layout.say_hi (not a data-binding layout). */
public final class SayHiBinding extends ViewDataBinding {
    public final ImageView userPhotoView;
    public final TextView nameText;
    public final TextView messageText;
    public final Button confirmButton;
    public final Button cancelButton;

    private SayHiBinding(View root) {
        super(null, root);
        userPhotoView = root.findViewById(R.id.userPhotoView);
        nameText = root.findViewById(R.id.nameText);
        messageText = root.findViewById(R.id.messageText);
        confirmButton = root.findViewById(R.id.confirmButton);
        cancelButton = root.findViewById(R.id.cancelButton);
    }

    public static SayHiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params here and attaching happens on the next line. With
        // attachToParent true a null parent fails there; with false a null parent is allowed.
        View root = inflater.inflate(R.layout.say_hi, parent, false);
        if (attachToParent) parent.addView(root);
        return new SayHiBinding(root);
    }
}
