/*
 * A two-button confirmation dialog whose title, message and button labels travel in the fragment
 * arguments. onCreate reads them back and createView applies them to the inflated layout. Click
 * callbacks live in plain fields set after construction. The fragment handles clicks on both
 * buttons itself, forwards each click to the matching callback, then dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.innovate.IranCupid.R;

import databinding.ConfirmBinding;

public class ConfirmDialog extends BaseDialogFragment implements View.OnClickListener {

    private ConfirmBinding binding;
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    /**
     * Leaves out the button-label keys, so onCreate falls back to the tw_ok and tw_cancel string
     * resources.
     */
    public static ConfirmDialog newInstance(String title, String message) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * A null label acts like a missing one, because Bundle.getString with a default returns the
     * default for a null value. Passing null as cancelText therefore still shows the tw_cancel
     * text.
     */
    public static ConfirmDialog newInstanceWithButtons(String title, String message, String confirmText, String cancelText) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("confirm_text", confirmText);
        args.putString("cancel_text", cancelText);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // The buttons are told apart by identity against the bound views. Any other view skips
        // both branches and only reaches the dismissal below.
        if (v == binding.confirmButton) {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        }
        else if (v == binding.cancelButton) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        }
        // Dismissal runs after the forwarded click, for either button and whether or not a
        // listener is set. The state-loss variant does not throw when the host has already saved
        // its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every text field stays null. createView then hides the title and
        // message, since TextUtils.isEmpty counts null as empty.
        if (getArguments() != null) {
            title = getArguments().getString("title", "");
            message = getArguments().getString("message", "");
            confirmText = getArguments().getString("confirm_text", getString(R.string.tw_ok));
            cancelText = getArguments().getString("cancel_text", getString(R.string.tw_cancel));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle);
        // On the fragment: it re-applies its own flag to the dialog.
        setCancelable(false);
        // Outside taps are ignored as well, which leaves the two buttons as the user's way to
        // close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ConfirmBinding.inflate(inflater, container, false);

        // An empty title is collapsed with GONE so no blank row takes space. The "" default from
        // onCreate hides it the same way null does.
        if (TextUtils.isEmpty(title)) {
            binding.titleText.setVisibility(View.GONE);
        }
        else {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            binding.messageText.setVisibility(View.GONE);
        }
        else {
            binding.messageText.setVisibility(View.VISIBLE);
            binding.messageText.setText(message);
        }

        // Labels are always set here, either from the arguments or from the string-resource
        // defaults.
        binding.confirmButton.setText(confirmText);
        binding.cancelButton.setText(cancelText);

        binding.confirmButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);

        return binding.getRoot();
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

}
