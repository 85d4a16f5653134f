/*
 * Confirms an unlock by showing an image and a message built by filling a string resource with a
 * title and a time, styled through AccountUtils.toStyledText. newInstance packs the three values
 * into arguments and onCreate reads them. onCreateContentView inflates the layout and calls
 * bindContent, so the values must be read before the view is built. Only the close button
 * dismisses it.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.AccountUtils;

import com.innovate.IranCupid.R;

import java.util.Locale;

import bindings.UnlockSuccessDialogBinding;

public class UnlockSuccessDialog extends BaseDialogFragment implements View.OnClickListener {
    private static final String TITLE_KEY = "TITLE_KEY";
    private static final String IMAGE_KEY = "IMAGE_KEY";
    private static final String TIME_KEY = "TIME_KEY";

    private UnlockSuccessDialogBinding binding;
    // Arguments
    private String title;
    /**
     * Stays 0 when arguments are missing or lack IMAGE_KEY.
     */
    private int imageResId;
    private String time;

    /**
     * Binds the content to the dialog
     */
    private void bindContent() {
        // Title and time fill the resource's placeholders in that order; Locale.US keeps the
        // formatting independent of the device locale.
        String content = String.format(Locale.US,getString(R.string.tw_plus_unlock_success), title, time);
        binding.messageText.setText(AccountUtils.toStyledText(content));
        binding.image.setImageResource(imageResId);
    }

    /**
     * Creates a new instance of {@link UnlockSuccessDialog}
     * @param image the image res id
     * @param title the title
     * @param time the time
     * @return An instance of {@link UnlockSuccessDialog}
     */
    public static UnlockSuccessDialog newInstance(int image, String title, String time) {
        UnlockSuccessDialog unlockSuccessDialog = new UnlockSuccessDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(IMAGE_KEY, image);
        bundle.putString(TITLE_KEY, title);
        bundle.putString(TIME_KEY, time);
        unlockSuccessDialog.setArguments(bundle);
        return unlockSuccessDialog;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.closeButton) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "" and 0 defaults apply only when arguments exist but lack a key; with no
            // arguments at all, title and time stay null.
            title = bundle.getString(TITLE_KEY,"");
            imageResId = bundle.getInt(IMAGE_KEY,0);
            time = bundle.getString(TIME_KEY,"");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back presses are ignored and both cancel flags are cleared, so the close button is the
        // only exit.
        Dialog dialog = new Dialog(getActivity(),R.style.MediumDialogFragmentStyle) {
            @Override
            public void onBackPressed() {}
        };
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is attached to the container only when one is given.
        binding = UnlockSuccessDialogBinding.inflate(inflater, container, container != null);
        binding.closeButton.setOnClickListener(this);
        bindContent();
        return binding.getRoot();
    }
}
