/*
 * Binds a GIF bubble. After the base row binding it shows a spinner and loads the message's
 * sticker URL into the GIF view with Glide. The listener hides the spinner once the load ends,
 * whether it succeeded or failed. The spinner is therefore visible only while a request for this
 * row is running.
 */
package app.ui.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mingle.inbox.model.InboxMessage;

import java.util.ArrayList;

import app.inbox.InboxMessageAdapter;
import app.ui.holder.GifMessageHolder;

/** GIF bubble: a spinner until the GIF has loaded. */
public abstract class BaseTextHolder extends BaseMessageHolder<GifMessageHolder> {
    protected BaseTextHolder(GifMessageHolder binding, InboxMessageAdapter.OnMessageSelectionListener selectionListener,
                             InboxMessageAdapter.OnMessageActionListener actionListener,
                             InboxMessageAdapter.OnMessageClickListener clickListener, Activity context, boolean flagged) {
        super(binding, selectionListener, actionListener, clickListener, context, flagged);
    }

    @Override
    public void bind(InboxMessage message, int pos, int itemCount, int nextViewType, boolean groupFlag, ArrayList<Integer> visiblePositions) {
        super.bind(message, pos, itemCount, nextViewType, groupFlag, visiblePositions);
        // Shown again on every bind, because a recycled row may have hidden it for an earlier GIF.
        binding.progress_bar.setVisibility(View.VISIBLE);
        Glide.with(binding.gifImg.getContext()).load(message.getStickerUrl()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                binding.progress_bar.setVisibility(View.GONE);
                // Returning false lets Glide carry on with its normal handling of the failed load.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                binding.progress_bar.setVisibility(View.GONE);
                // Returning false lets Glide still put the loaded drawable into the view;
                // returning true would leave the view for this listener to fill.
                return false;
            }
        }).into(binding.gifImg);
    }
}
