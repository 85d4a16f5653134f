package inbox.view;

import android.app.Activity;

import app.inbox.InboxMessageAdapter;
import app.ui.base.BaseTextHolder;
import app.ui.holder.GifMessageHolder;

public class PlainTextHolder  extends BaseTextHolder {

    public PlainTextHolder(GifMessageHolder binding, InboxMessageAdapter.OnMessageSelectionListener selectionHandler,
                           InboxMessageAdapter.OnMessageActionListener actionListener,
                           InboxMessageAdapter.OnMessageClickListener viewItemClickListener,
                           Activity context) {
        // Plain GIF holder. It passes false as the final base flag, where FlaggedTextHolder
        // passes true.
        super(binding, selectionHandler, actionListener,viewItemClickListener, context, false);
    }
}
