/*
 * Binds an audio bubble to a player that the chat shares. The player is handed to the audio view
 * once, in the constructor, so all rows built with the same player use it together. Each bind only
 * tells the view which audio to play.
 */
package app.ui.base;

import android.app.Activity;

import com.mingle.inbox.model.InboxMessage;

import java.util.ArrayList;

import app.inbox.InboxMessageAdapter;
import app.media.AudioPlayer;
import app.ui.holder.ReceivedAudioMessageBinding;

/** Audio bubble: plays through the chat's shared AudioPlayer. */
public abstract class BaseMediaHolder extends BaseMessageHolder<ReceivedAudioMessageBinding> {
    protected final AudioPlayer audioPlayer;

    protected BaseMediaHolder(AudioPlayer audioPlayer, ReceivedAudioMessageBinding binding,
                              InboxMessageAdapter.OnMessageSelectionListener selectionListener,
                              InboxMessageAdapter.OnMessageActionListener actionListener,
                              InboxMessageAdapter.OnMessageClickListener clickListener, Activity context, boolean flagged) {
        super(binding, selectionListener, actionListener, clickListener, context, flagged);
        this.audioPlayer = audioPlayer;
        // Set here rather than in bind because the player stays the same for the holder's whole
        // life.
        binding.audioMessage.setAudioPlayer(audioPlayer);
    }

    @Override
    public void bind(InboxMessage message, int pos, int itemCount, int nextViewType, boolean groupFlag, ArrayList<Integer> visiblePositions) {
        super.bind(message, pos, itemCount, nextViewType, groupFlag, visiblePositions);
        // A local recording path wins over the remote audio URL; with neither, the view gets null.
        String uri = message.getAudioPath() != null ? message.getAudioPath()
                : message.getAudio() != null ? message.getAudio().getUrl() : null;
        binding.audioMessage.setMediaInfo(uri, 0);
    }
}
