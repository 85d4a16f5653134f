package inbox.view;

import android.app.Activity;

import app.inbox.InboxMessageAdapter;
import app.ui.base.BaseAudioHolder;
import app.ui.holder.AudioBinding;

public class PlainAudioHolder extends BaseAudioHolder {

    public PlainAudioHolder(AudioBinding binding,
                            InboxMessageAdapter.OnMessageSelectionListener selectionHandler,
                            InboxMessageAdapter.OnMessageActionListener actionListener,
                            InboxMessageAdapter.OnMessageClickListener viewItemClickListener,
                            Activity context) {
        // Plain text holder. It passes false as the final base flag, where FlaggedAudioHolder
        // passes true.
        super(binding, selectionHandler, actionListener,viewItemClickListener, context, false);
    }
}
