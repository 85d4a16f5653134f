package inbox.view;

import android.app.Activity;

import app.inbox.InboxMessageAdapter;
import app.ui.base.BaseVideoHolder;
import app.ui.holder.StickerMessageHolder;

public class PlainVideoHolder extends BaseVideoHolder {

    public PlainVideoHolder(StickerMessageHolder view, InboxMessageAdapter.OnMessageSelectionListener selectionHandler,
                            InboxMessageAdapter.OnMessageActionListener actionListener,
                            InboxMessageAdapter.OnMessageClickListener viewItemClickListener,
                            Activity context) {
        // Plain sticker holder. It passes false as the final base flag, where FlaggedImageHolderN
        // passes true.
        super(view, selectionHandler, actionListener,viewItemClickListener, context, false);
    }
}
