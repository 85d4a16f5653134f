/*
 * A process-wide FIFO of dialogs and activity classes, shown one at a time on the current
 * activity. enqueue shows an item immediately only when the queue is empty, then stores it; the
 * shown item stays at the head while on screen. onDismissed for the head removes it and shows the
 * next item. Items are shown only from enqueueMaybeShow and onDismissed, so if a head's dismissal
 * is never reported, nothing behind it is shown.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.mingle.twine.TwineApplication;

import java.util.concurrent.LinkedBlockingQueue;

public class PendingUiQueue {
    private final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();

    /**
     * The holder class creates the singleton lazily and thread-safely on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        private static final PendingUiQueue INSTANCE = new PendingUiQueue();
    }

    private PendingUiQueue() {
    }

    public static PendingUiQueue getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void showPending(Object next) {
        // The target is whatever activity the application instance reports as current when the
        // item's turn comes.
        Activity activity = TwineApplication.getInstance().getCurrentActivity();

        if (next instanceof DialogFragment) {
            DialogFragment nextFragment = (DialogFragment) next;
            if (activity instanceof AppCompatActivity && !nextFragment.isAdded()) {
                FragmentTransaction transaction = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
                transaction.add(nextFragment, nextFragment.getClass().getName());
                transaction.commitAllowingStateLoss();
            }
        } else if (next instanceof Class && activity != null) {
            Intent intent = new Intent(activity, (Class) next);
            activity.startActivity(intent);
        }
    }

    /**
     * Drops queued items but does not dismiss anything already on screen.
     */
    public void clear() {
        queue.clear();
    }

    /**
     * Removal by equals also drops an item that is not the head, without showing anything else.
     */
    public void onDismissed(Object dismissedObject) {
        // Only the dismissal of the shown head brings on the next item.
        boolean wasHead = dismissedObject != null && dismissedObject.equals(queue.peek());
        if (queue.remove(dismissedObject) && wasHead) {
            if (!queue.isEmpty()) {
                showPending(queue.peek());
            }
        }
    }

    public void enqueue(Object object) {
        enqueueMaybeShow(object, true);
    }

    /**
     * With showWhenNoPending false, an item entering an empty queue becomes the head without being
     * shown.
     */
    public void enqueueMaybeShow(Object object, boolean showWhenNoPending) {
        // Only dialogs and activity classes can be shown; anything else would block the queue.
        if (!(object instanceof DialogFragment) && !(object instanceof Class)) {
            return;
        }
        if (queue.isEmpty() && showWhenNoPending) {
            showPending(object);
        }
        // An item equal to one already queued is not stored twice.
        if (!queue.contains(object)) {
            queue.offer(object);
        }
    }
}
