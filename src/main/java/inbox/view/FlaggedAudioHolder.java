/*
 * Extends the audio holder by driving a report button from the message's flagged state. bind lets
 * the base bind the row first. Then, if the layout has a report button, it picks the icon and tint
 * and sets a click handler that hands the bind-time position to the click listener.
 */
package inbox.view;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import app.inbox.InboxMessageAdapter;
import app.ui.base.BaseAudioHolder;
import app.ui.holder.AudioBinding;

import com.innovate.IranCupid.R;
import com.mingle.inbox.model.InboxMessage;

import java.util.ArrayList;

/**
 * Text holder with a report flag button. It passes true as the final base flag, where
 * PlainAudioHolder passes false.
 */
public class FlaggedAudioHolder extends BaseAudioHolder {

    public FlaggedAudioHolder(AudioBinding binding, InboxMessageAdapter.OnMessageSelectionListener selectionHandler,
                              InboxMessageAdapter.OnMessageActionListener actionListener,
                              InboxMessageAdapter.OnMessageClickListener viewItemClickListener,
                              Activity context) {
        super(binding, selectionHandler, actionListener,viewItemClickListener, context, true);
    }

    @Override
    public void bind(InboxMessage inboxMessage,
                     int pos,int itemCount,int nextViewType,
                     boolean groupFlag,ArrayList<Integer> visiblePositions) {
        super.bind(inboxMessage,pos,itemCount, nextViewType,groupFlag,visiblePositions);

        // A flagged message gets the active icon tinted with the primary color, and any other
        // message the inactive icon tinted gray. Both are set on every bind, so a recycled holder
        // does not keep a previous row's look.
        if (binding.reportFab != null){
            boolean isFlagged = inboxMessage.isFlagged();
            binding.reportFab.setImageResource(isFlagged ? R.drawable.ic_flag_active : R.drawable.ic_flag_inactive);

            int colorRes = isFlagged ? R.color.tw_primaryColor : R.color.tw_gray_c0;
            int color = ContextCompat.getColor(thisContext.get(), colorRes);
            ImageViewCompat.setImageTintList(
                    binding.reportFab,
                    ColorStateList.valueOf(color)
            );

            // The lambda captures pos, so a tap reports the position from the latest bind rather
            // than the current adapter position.
            binding.reportFab.setOnClickListener(view -> onFlagClick(pos, view));
        }
    }

    /**
     * Only forwards the position; the icon is not changed here, so a new flagged state shows once
     * the row is bound again.
     */
    private void onFlagClick(int position, View view) {
        mViewItemClickListener.onFlagClicked(position);
    }
}
