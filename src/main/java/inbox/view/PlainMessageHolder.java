/*
 * Message holder that adds nothing to BaseBlurMediaHolder. It passes false as the base's final
 * constructor flag, where BlurredMediaHolder passes true, and has no report button or blur toggle
 * of its own.
 */
package inbox.view;

import android.app.Activity;

import app.inbox.InboxMessageAdapter;
import app.ui.base.BaseBlurMediaHolder;
import app.ui.holder.BlurMediaBinding;

public class PlainMessageHolder extends BaseBlurMediaHolder {

    public PlainMessageHolder(BlurMediaBinding view, InboxMessageAdapter.OnMessageSelectionListener selectionHandler,
                              InboxMessageAdapter.OnMessageActionListener actionListener,
                              InboxMessageAdapter.OnMessageClickListener viewItemClickListener,
                              Activity context) {
        super(view, selectionHandler, actionListener,viewItemClickListener, context, false);
    }
}
