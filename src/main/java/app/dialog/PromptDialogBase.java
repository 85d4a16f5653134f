package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.PendingUiQueue;

/**
 * Base for prompts tracked by PendingUiQueue. Recreated instances rejoin the queue, and every
 * dismissal is reported to it.
 */
public abstract class PromptDialogBase extends BaseDialogFragment {
    /**
     * The result callback listener
     */
    protected ResultCallback callback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            PendingUiQueue.getInstance().enqueueMaybeShow(this, false);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Reported before the base dismissal runs.
        PendingUiQueue.getInstance().onDismissed(this);
        super.onDismiss(dialog);
    }

    /**
     * The callback is not saved, so after recreation it stays null until set again. Subclasses
     * check for null.
     */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Result callback
     */
    public interface ResultCallback {
        /**
         * Triggered when the user skips the prompt
         */
        void skip(int cursor);

        /**
         * Triggered when the user submits the entered content
         * @param content the entered content
         */
        void onSubmit(int cursor, String content);

        /**
         * Triggered when the user clicks on the secondary button
         */
        void onSecondary(int cursor);
    }
}
