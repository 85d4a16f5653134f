/*
 * Image message holder that adds nothing to BaseImageHolder. It passes false as the base's final
 * constructor flag, where BlurredImageHolder passes true, and has no report or blur handling of
 * its own.
 */
package inbox.view;

import android.app.Activity;

import app.inbox.InboxMessageAdapter;
import app.ui.base.BaseImageHolder;
import app.ui.holder.PhotoMessageHolder;

public class PlainImageHolder extends BaseImageHolder {

    public PlainImageHolder(PhotoMessageHolder view, InboxMessageAdapter.OnMessageSelectionListener selectionHandler,
                            InboxMessageAdapter.OnMessageActionListener actionListener,
                            InboxMessageAdapter.OnMessageClickListener viewItemClickListener,
                            Activity context) {
        super(view, selectionHandler, actionListener,viewItemClickListener, context, false);
    }


}
