/*
 * Binds a photo bubble: after the base row binding, Glide loads the message's photo,
 * center-cropped, into the photo view, with a placeholder until it arrives. A local image path
 * wins over the remote URL, so an own photo that is still uploading shows from disk.
 */
package app.ui.base;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.innovate.IranCupid.R;
import com.mingle.inbox.model.InboxMessage;

import java.io.File;
import java.util.ArrayList;

import app.inbox.InboxMessageAdapter;
import app.ui.holder.PhotoMessageHolder;

/** Photo bubble: the sent file while it uploads, else the photo URL. */
public abstract class BaseImageHolder extends BaseMessageHolder<PhotoMessageHolder> {
    protected BaseImageHolder(PhotoMessageHolder binding, InboxMessageAdapter.OnMessageSelectionListener selectionListener,
                              InboxMessageAdapter.OnMessageActionListener actionListener,
                              InboxMessageAdapter.OnMessageClickListener clickListener, Activity context, boolean flagged) {
        super(binding, selectionListener, actionListener, clickListener, context, flagged);
    }

    @Override
    public void bind(InboxMessage message, int pos, int itemCount, int nextViewType, boolean groupFlag, ArrayList<Integer> visiblePositions) {
        super.bind(message, pos, itemCount, nextViewType, groupFlag, visiblePositions);
        // With no local path the URL is used even when it is null; Glide then leaves the
        // placeholder in place.
        Object source = message.getImagePath() != null ? new File(message.getImagePath()) : message.getImageUrl();
        Glide.with(binding.photoImg.getContext()).load(source).centerCrop()
                .placeholder(R.drawable.tw_small_image_holder).into(binding.photoImg);
    }
}
