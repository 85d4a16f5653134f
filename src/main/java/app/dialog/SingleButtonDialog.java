/*
 * A non-cancelable notice whose content comes from its layout, with one OK button that dismisses
 * it with state loss allowed. Like the other queued dialogs, it is handed back to PendingUiQueue
 * when recreated from saved state. It reports each dismissal to the queue before the base class
 * runs.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.innovate.IranCupid.R;

import app.core.PendingUiQueue;
import bindings.SingleButtonDialogBinding;

public class SingleButtonDialog extends BaseDialogFragment implements View.OnClickListener {
    private SingleButtonDialogBinding binding;

    @Override
    public void onClick(View v) {
        if (v == binding.okButton) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-null only when the system recreates the fragment, so a fresh instance is not
        // enqueued here.
        if (savedInstanceState != null) {
            PendingUiQueue.getInstance().enqueueMaybeShow(this, false);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(),R.style.MediumDialogFragmentStyle);
        // On the fragment: it re-applies its own flag to the dialog.
        setCancelable(false);
        // Neither back presses nor outside touches close it, which leaves the OK button as the
        // only way out.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        PendingUiQueue.getInstance().onDismissed(this);
        super.onDismiss(dialog);
    }

    @Nullable
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SingleButtonDialogBinding.inflate(inflater, container, false);
        binding.okButton.setOnClickListener(this);
        return binding.getRoot();
    }
}
