/*
 * Binds a video bubble: it runs the base row binding, then loads one image into the thumbnail view
 * with Glide. The source is chosen in order: a local video file if a path is set, else the remote
 * video's thumbnail URL, else null, in which case Glide shows the placeholder.
 */
package app.ui.base;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.innovate.IranCupid.R;
import com.mingle.inbox.model.InboxMessage;

import java.io.File;
import java.util.ArrayList;

import app.inbox.InboxMessageAdapter;
import app.ui.holder.BlurMediaBinding;

/** Video bubble: a frame of the video (its thumbnail URL, or the sent file) under a play icon. */
public abstract class BaseBlurMediaHolder extends BaseMessageHolder<BlurMediaBinding> {
    protected BaseBlurMediaHolder(BlurMediaBinding binding, InboxMessageAdapter.OnMessageSelectionListener selectionListener,
                                  InboxMessageAdapter.OnMessageActionListener actionListener,
                                  InboxMessageAdapter.OnMessageClickListener clickListener, Activity context, boolean flagged) {
        super(binding, selectionListener, actionListener, clickListener, context, flagged);
    }

    @Override
    public void bind(InboxMessage message, int pos, int itemCount, int nextViewType, boolean groupFlag, ArrayList<Integer> visiblePositions) {
        super.bind(message, pos, itemCount, nextViewType, groupFlag, visiblePositions);
        // Example: an own message with a video path gets a File, and Glide takes a frame from it;
        // a message with only remote video data gets its thumbnail URL string.
        Object source = message.getVideoPath() != null ? new File(message.getVideoPath())
                : message.getVideo() != null ? message.getVideo().getThumbnailUrl() : null;
        // Loading on every bind replaces whatever a recycled row showed before, with the
        // placeholder shown until the new image arrives.
        Glide.with(binding.thumbnailImage.getContext()).load(source).centerCrop()
                .placeholder(R.drawable.tw_small_image_holder).into(binding.thumbnailImage);
    }
}
