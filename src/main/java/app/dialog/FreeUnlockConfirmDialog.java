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

import com.mingle.twine.DialogFreeUnlockFanConfirmBinding;

/**
 * The confirmation dialog to free unlock fan.
 */
public class FreeUnlockConfirmDialog extends BaseDialogFragment implements View.OnClickListener{

    private OnClickListener confirmListener;
    private OnClickListener cancelListener;
    private DialogFreeUnlockFanConfirmBinding binding;
    private final CharSequence title;
    private final CharSequence message;

    // Used by the FragmentManager when it recreates the dialog.
    public FreeUnlockConfirmDialog() {
        this("", "");
    }

    /**
     * Creates a new instance of {@link FreeUnlockConfirmDialog}
     * @param title the title
     * @param message the message
     */
    public FreeUnlockConfirmDialog(CharSequence title, CharSequence message) {
        this.title = title;
        this.message = message;
    }

    /**
     * Sets the primary button listener
     * @param listener the listener
     */
    public void setConfirmListener(OnClickListener listener) {
        confirmListener = listener;
    }

    /**
     * Sets the secondary button click listener
     * @param listener the listener
     */
    public void setCancelListener(OnClickListener listener) {
        cancelListener = listener;
    }

    /**
     * Confirm and cancel forward only when a listener is set, and then they do not dismiss. The
     * close button, or a tap with no listener, dismisses.
     */
    @Override
    public void onClick(View v) {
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
        // Not cancelable, so Back and outside taps leave it open.
        Dialog dialog = new Dialog(requireActivity(), R.style.MediumDialogFragmentStyle);
        // On the fragment: it re-applies its own flag to the dialog.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_free_unlock_fan_confirm, container, false);
        binding.titleText.setText(title);
        binding.messageText.setText(message);
        // Close has no listener of its own, so in onClick it always falls through to dismissal.
        binding.closeButton.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        return binding.getRoot();
    }
}
