/*
 * Binds a sticker bubble. The base row binding runs first, then Glide loads the message's sticker
 * URL into the sticker image.
 */
package app.ui.base;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.mingle.inbox.model.InboxMessage;

import java.util.ArrayList;

import app.inbox.InboxMessageAdapter;
import app.ui.holder.StickerMessageHolder;

/** Sticker bubble. */
public abstract class BaseVideoHolder extends BaseMessageHolder<StickerMessageHolder> {
    protected BaseVideoHolder(StickerMessageHolder binding, InboxMessageAdapter.OnMessageSelectionListener selectionListener,
                              InboxMessageAdapter.OnMessageActionListener actionListener,
                              InboxMessageAdapter.OnMessageClickListener clickListener, Activity context, boolean flagged) {
        super(binding, selectionListener, actionListener, clickListener, context, flagged);
    }

    @Override
    public void bind(InboxMessage message, int pos, int itemCount, int nextViewType, boolean groupFlag, ArrayList<Integer> visiblePositions) {
        super.bind(message, pos, itemCount, nextViewType, groupFlag, visiblePositions);
        // Starting the load on every bind replaces any request a recycled row still had running on
        // this view.
        Glide.with(binding.imgSticker.getContext()).load(message.getStickerUrl()).into(binding.imgSticker);
    }
}
