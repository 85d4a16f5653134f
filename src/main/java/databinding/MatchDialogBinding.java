/*
 * Inflates R.layout.match_dialog and exposes its background, two profile images, description, two
 * buttons and a Lottie animation view as fields. Each is found once by id when the binding is
 * built.
 */
package databinding;

import android.view.*;
import android.widget.*;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.innovate.IranCupid.R;

/** View binding of R.layout.match_dialog (not a data-binding layout). */
public final class MatchDialogBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, so only View methods are reachable through it.
     */
    public final View imgBackground;
    public final ImageView imgUser;
    public final ImageView imgFriend;
    public final TextView tvDescription;
    public final Button btnSendMessage;
    public final Button btnNone;
    /**
     * A LottieAnimationView from the Lottie library, the animation view of this layout.
     */
    public final LottieAnimationView animationView;

    private MatchDialogBinding(View root) {
        super(null, root);
        imgBackground = root.findViewById(R.id.imgBackground);
        imgUser = root.findViewById(R.id.imgUser);
        imgFriend = root.findViewById(R.id.imgFriend);
        tvDescription = root.findViewById(R.id.tvDescription);
        btnSendMessage = root.findViewById(R.id.btnSendMessage);
        btnNone = root.findViewById(R.id.btnNone);
        animationView = root.findViewById(R.id.animationView);
    }

    public static MatchDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching happens through addView when asked, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.match_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return new MatchDialogBinding(root);
    }
}
