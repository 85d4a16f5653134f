package inbox.view;

import android.app.Activity;

import app.media.AudioPlayer;
import app.ui.base.BaseMediaHolder;
import app.ui.holder.ReceivedAudioMessageBinding;

import app.inbox.InboxMessageAdapter;

/**
 * Audio holder without flag handling. It passes false as the final base flag, where
 * FlaggedImageHolder passes true.
 */
public class PlainMediaHolder extends BaseMediaHolder {

    public PlainMediaHolder(AudioPlayer audioPlayer, ReceivedAudioMessageBinding view,
                            InboxMessageAdapter.OnMessageSelectionListener selectionHandler,
                            InboxMessageAdapter.OnMessageActionListener actionListener,
                            InboxMessageAdapter.OnMessageClickListener viewItemClickListener,
                            Activity context) {
        super(audioPlayer,view, selectionHandler, actionListener,viewItemClickListener, context, false);
    }
}
