/*
 * A start-chat prompt built on the alert dialog: onCreate swaps in fixed message and button texts,
 * and onCreateContentView takes the parent's layout, makes its image visible and loads the avatar
 * URL from the arguments into it as a circle. Confirm runs only this class's listener, because
 * overriding onOk bypasses the parent's OK listener.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.innovate.IranCupid.R;

import app.core.GlideUtils;

/**
 * Asks before starting a chat with a user (their avatar shown); confirm runs the listener.
 */
public class ProfileActionSheet extends AlertMessageDialog {
    private View.OnClickListener confirmListener;

    public static ProfileActionSheet newInstance(String avatarUrl) {
        ProfileActionSheet sheet = new ProfileActionSheet();
        Bundle args = args(null, null, null, false, true);
        args.putString("avatar_url", avatarUrl);
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = getString(R.string.h_start_chat_message);
        buttonTitle = getString(R.string.h_start_chat);
    }

    @Nullable
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run first: it inflates the layout and sets the image field that is used next.
        View root = super.onCreateContentView(inflater, container, savedInstanceState);
        image.setVisibility(View.VISIBLE);
        // The same placeholder drawable shows while loading and when the load fails.
        GlideUtils.getRequestManager(this)
                .load(requireArguments().getString("avatar_url"))
                .placeholder(R.drawable.tw_image_holder)
                .error(R.drawable.tw_image_holder)
                .circleCrop()
                .into(image);
        return root;
    }

    @Override
    protected void onOk(View v) {
        if (confirmListener != null) confirmListener.onClick(v);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
