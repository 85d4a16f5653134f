/*
 * A non-cancelable confirmation dialog that shows a caller-supplied title and message. showImage
 * picks the layout: either a confirm/cancel pair with the title, or only the single button with
 * the title hidden. showSecondaryButton then decides whether confirm appears. Every button reports
 * to onClick, which passes confirm and cancel clicks to the caller's listeners and dismisses for
 * anything else.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.innovate.IranCupid.R;

import com.mingle.twine.DialogFreeChatConfirmBinding;

/**
 * The confirmation dialog to free chat.
 */
public class ConfirmDialog2 extends BaseDialogFragment implements View.OnClickListener {

    /**
     * The listeners are plain fields, not saved state, so after recreation they are null and
     * confirm or cancel clicks fall through to a dismiss.
     */
    private OnClickListener confirmListener;
    private OnClickListener cancelListener;
    private final boolean showImage;
    private final boolean showSecondaryButton;
    private DialogFreeChatConfirmBinding binding;
    private final CharSequence title;
    private final CharSequence message;

    // Used by the FragmentManager when it recreates the dialog.
    public ConfirmDialog2() {
        // Leaves title and message empty and both flags false, which selects the single-button
        // layout.
        this("", "", false, false);
    }

    public ConfirmDialog2(CharSequence title, CharSequence message, boolean showImage, boolean showSecondaryButton) {
        this.title = title;
        this.message = message;
        this.showImage = showImage;
        this.showSecondaryButton = showSecondaryButton;
    }

    /**
     * Sets the confirm button listener
     * @param listener the listener
     */
    public void setConfirmListener(OnClickListener listener) {
        confirmListener = listener;
    }

    /**
     * Sets the cancel button listener
     * @param listener the listener
     */
    public void setCancelListener(OnClickListener listener) {
        cancelListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A click forwarded to a listener does not dismiss; that listener must close the dialog
        // itself. The close button, the single button, or a button with no listener dismisses it,
        // with state loss allowed.
        if (v == binding.confirmButton && confirmListener != null) {
            confirmListener.onClick(v);
        } else if (v == binding.cancelButton && cancelListener != null) {
            cancelListener.onClick(v);
        } else {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.MediumDialogFragmentStyle);
        // On the fragment: it re-applies its own flag to the dialog.
        setCancelable(false);
        // The fragment is non-cancelable and outside touches are ignored, so only the buttons
        // close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_free_chat_confirm, container, false);
        binding.titleText.setText(title);
        binding.messageText.setText(message);
        if (showImage) {
            binding.titleText.setVisibility(View.VISIBLE);
            // Example: showImage true with showSecondaryButton false shows the title and cancel
            // only; with both true it shows title, confirm and cancel.
            binding.confirmButton.setVisibility(showSecondaryButton ? View.VISIBLE : View.GONE);
            binding.cancelButton.setVisibility(View.VISIBLE);
            binding.singleButton.setVisibility(View.GONE);
        } else {
            binding.titleText.setVisibility(View.GONE);
            binding.confirmButton.setVisibility(View.GONE);
            binding.cancelButton.setVisibility(View.GONE);
            binding.singleButton.setVisibility(View.VISIBLE);
        }
        binding.closeButton.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        binding.singleButton.setOnClickListener(this);
        return binding.getRoot();
    }
}
