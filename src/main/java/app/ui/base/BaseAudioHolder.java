/*
 * Binds a text bubble. The base bind fills the shared row parts, then the message text is run
 * through TextFormatter and put into the text view.
 */
package app.ui.base;

import android.app.Activity;

import com.mingle.inbox.model.InboxMessage;

import java.util.ArrayList;

import app.inbox.InboxMessageAdapter;
import app.ui.holder.AudioBinding;
import text.TextFormatter;

/** Text bubble. */
public abstract class BaseAudioHolder extends BaseMessageHolder<AudioBinding> {
    protected BaseAudioHolder(AudioBinding binding, InboxMessageAdapter.OnMessageSelectionListener selectionListener,
                              InboxMessageAdapter.OnMessageActionListener actionListener,
                              InboxMessageAdapter.OnMessageClickListener clickListener, Activity context, boolean flagged) {
        super(binding, selectionListener, actionListener, clickListener, context, flagged);
    }

    @Override
    public void bind(InboxMessage message, int pos, int itemCount, int nextViewType, boolean groupFlag, ArrayList<Integer> visiblePositions) {
        super.bind(message, pos, itemCount, nextViewType, groupFlag, visiblePositions);
        // A null text is replaced with an empty string before formatting, so a message without
        // text still overwrites whatever a recycled row showed.
        binding.messageText.setText(TextFormatter.format(message.getText() == null ? "" : message.getText(), false));
    }
}
