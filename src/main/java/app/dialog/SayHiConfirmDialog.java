/*
 * Asks the signed-in user to confirm sending a hi. It shows their own primary photo or video,
 * their name, and the hi cost from the session user's channel setting. The view is filled from the
 * user held by SessionManager when createView runs. Either button reports to the optional
 * ConfirmListener, then the dialog dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.GlideUtils;

import com.innovate.IranCupid.R;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;

import java.util.Locale;

import session.SessionManager;
import databinding.SayHiBinding;

public class SayHiConfirmDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String EXTRA_USER = "feed_user";

    private SayHiBinding binding;
    private ConfirmListener listener;

    private void bindUser() {
        User user = SessionManager.getInstance().getUser();
        // Without a session user the method returns before binding anything, including the two
        // button click handlers.
        if (user == null) {
            return;
        }

        // Each media list is scanned in full. A match loads into userPhotoView, with the small
        // placeholder shown while loading and on error.
        if (user.getVideos() != null) {
            for (UserVideo userVideo : user.getVideos()) {
                if (userVideo.getId() == user.getPrimaryVideoId()) {
                    GlideUtils.getRequestManager(this)
                            .load(UserVideo.getUrl(userVideo))
                            .placeholder(R.drawable.tw_small_image_holder)
                            .error(R.drawable.tw_small_image_holder)
                            .crossFade()
                            .into(binding.userPhotoView);
                }
            }
        }

        // Photos are scanned after videos and target the same view. When both have a primary
        // match, the photo request is issued last and replaces the video one, since Glide clears a
        // target's earlier request.
        if (user.getPhotos() != null) {
            for (UserPhoto userPhoto : user.getPhotos()) {
                if (userPhoto.getId() == user.getPrimaryPhotoId()) {
                    GlideUtils.getRequestManager(this)
                            .load(UserPhoto.getUrl(userPhoto))
                            .placeholder(R.drawable.tw_small_image_holder)
                            .error(R.drawable.tw_small_image_holder)
                            .crossFade()
                            .into(binding.userPhotoView);
                }
            }
        }

        binding.nameText.setText(user.getName());
        // Locale.US keeps numeric placeholders in ASCII digits.
        // Without a channel setting the hi cost is unknown and the message stays as laid out.
        if (user.getChannelSetting() != null && user.getChannelSetting().getSayHi() != null) {
            // With a hi value of 5, the placeholder in the message string becomes 5.
            binding.messageText.setText(String.format(Locale.US, getString(R.string.tw_say_hi_confirm_dialog_message), user.getChannelSetting().getSayHi().getValue()));
        }

        binding.cancelButton.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity, and the listener is told which one was pressed before
        // the dialog closes.
        if (v == binding.cancelButton) {
            if (listener != null) {
                listener.onCancel();
            }
        }
        else if (v == binding.confirmButton) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
        // Dismisses for either button after the listener call, whether or not a listener is set.
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Starts from the base class's dialog, then removes the title feature and makes the window
        // background transparent so only the layout's own background shows. requestFeature must
        // run before any content is added to the window.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return dialog;
    }

    public static SayHiConfirmDialog newInstance(FeedUser user) {
        SayHiConfirmDialog dialog = new SayHiConfirmDialog();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_USER, user);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The binding is created before bindUser, which reads every view through it.
        binding = SayHiBinding.inflate(inflater, container, container != null);
        bindUser();
        return binding.getRoot();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }

}
