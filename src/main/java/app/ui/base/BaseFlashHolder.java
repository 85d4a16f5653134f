package app.ui.base;

import android.app.Activity;

import com.mingle.inbox.model.InboxMessage;

import java.util.ArrayList;

import app.inbox.InboxMessageAdapter;
import app.ui.holder.MessageBaseHolder;

/** Flash bubble of either side; the subclass sets the bubble tap for the message's state. */
public abstract class BaseFlashHolder extends BaseMessageHolder<MessageBaseHolder> {
    protected BaseFlashHolder(MessageBaseHolder binding, InboxMessageAdapter.OnMessageSelectionListener selectionListener,
                              InboxMessageAdapter.OnMessageActionListener actionListener,
                              InboxMessageAdapter.OnMessageClickListener clickListener, Activity context, boolean flagged) {
        super(binding, selectionListener, actionListener, clickListener, context, flagged);
    }

    /** Whether a view type is a chat bubble of either side (10-16, 20-26). */
    public static boolean isBubbleType(int viewType) {
        return (viewType >= 10 && viewType <= 16) || (viewType >= 20 && viewType <= 26);
    }

    @Override
    public void bind(InboxMessage message, int pos, int itemCount, int nextViewType, boolean groupFlag, ArrayList<Integer> visiblePositions) {
        super.bind(message, pos, itemCount, nextViewType, groupFlag, visiblePositions);
        if (binding.messageLayout != null) {
            binding.messageLayout.setOnClickListener(null);
        }
    }
}
