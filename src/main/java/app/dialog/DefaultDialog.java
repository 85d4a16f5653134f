/*
 * A confirm/cancel dialog whose message falls back to a string resource when none is given;
 * newInstance passes null for all texts, so the fallback applies there. A single Listener replaces
 * the parent's OK and cancel listeners. The dialog also takes part in PendingUiQueue: a recreated
 * instance registers again through enqueueMaybeShow, and every dismissal is reported to the queue.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.innovate.IranCupid.R;

import app.core.PendingUiQueue;

/**
 * A queued confirm/cancel prompt with the app's default question; the buttons report to the
 * listener. Reports its dismissal to PendingUiQueue so the next queued item shows.
 */
public class DefaultDialog extends AlertMessageDialog {
    private Listener listener;

    public static DefaultDialog newInstance() {
        DefaultDialog dialog = new DefaultDialog();
        dialog.setArguments(args(null, null, null, false, true));
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated instance (non-null saved state) calls enqueueMaybeShow here.
        if (savedInstanceState != null) {
            PendingUiQueue.getInstance().enqueueMaybeShow(this, false);
        }
        // Runs after super has copied the arguments, so a message passed in the arguments still
        // wins over the default.
        if (message == null) message = getString(R.string.h_default_dialog_message);
    }

    @Override
    protected void onOk(View v) {
        if (listener != null) listener.onConfirm();
    }

    @Override
    protected void onCancel(View v) {
        if (listener != null) listener.onCancel();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        PendingUiQueue.getInstance().onDismissed(this);
        super.onDismiss(dialog);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
