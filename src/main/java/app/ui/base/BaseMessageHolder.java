/*
 * Holds the row parts every chat bubble shares and binds them from a message: the time, the
 * sender's avatar, a resend icon for failed messages, the dimming of a message still sending, and
 * the bubble tap. Subclasses call this bind first and then fill in their own content. Each part is
 * checked for null because not every bubble layout has all of them. Listeners are set again on
 * every bind, so a recycled row never keeps the handler of its previous message.
 */
package app.ui.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.innovate.IranCupid.R;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.inbox.InboxMessageAdapter;
import app.ui.holder.MessageBaseHolder;

/**
 * Base of every chat bubble row: time, sender avatar, resend icon of a failed own message and the
 * bubble tap. {@code flagged} is true for the other user's rows (they carry the report flag).
 */
public abstract class BaseMessageHolder<T extends MessageBaseHolder> extends RecyclerView.ViewHolder {
    protected final T binding;
    /**
     * A weak reference, so a holder kept by the list does not keep the activity alive.
     */
    protected final WeakReference<Activity> thisContext;
    protected final InboxMessageAdapter.OnMessageSelectionListener mSelectionListener;
    protected final InboxMessageAdapter.OnMessageActionListener mActionListener;
    protected final InboxMessageAdapter.OnMessageClickListener mViewItemClickListener;
    /** The click listener also resends failed messages. */
    protected final InboxMessageAdapter.OnMessageClickListener mResendListener;
    protected final boolean flagged;
    protected InboxUser conversationUser;

    protected BaseMessageHolder(T binding, InboxMessageAdapter.OnMessageSelectionListener selectionListener,
                                InboxMessageAdapter.OnMessageActionListener actionListener,
                                InboxMessageAdapter.OnMessageClickListener clickListener,
                                Activity context, boolean flagged) {
        // The binding's inflated root becomes the row view that RecyclerView manages.
        super(binding.itemView);
        this.binding = binding;
        this.thisContext = new WeakReference<>(context);
        this.mSelectionListener = selectionListener;
        this.mActionListener = actionListener;
        this.mViewItemClickListener = clickListener;
        this.mResendListener = clickListener;
        this.flagged = flagged;
    }

    public void setConversationUser(InboxUser conversationUser) {
        this.conversationUser = conversationUser;
    }

    /**
     * groupFlag is the adapter's run flag: for the other user's rows "last of the sender's run",
     * for own rows "another own bubble follows". The time (and the avatar) show at a run's end.
     */
    public void bind(InboxMessage message, int pos, int itemCount, int nextViewType,
                     boolean groupFlag, ArrayList<Integer> visiblePositions) {
        // One rule covers both sides. For the other user's rows (flagged true), the run ends when
        // groupFlag is true. For own rows (flagged false), it ends when groupFlag is false,
        // because no own bubble follows. Example: an own message with another own message after it
        // gives false == true, which is false, so its time and avatar are hidden.
        boolean lastOfRun = flagged == groupFlag;
        if (binding.tvMessageTime != null) {
            binding.tvMessageTime.setText(InboxMessageAdapter.formatTime(message.getCreatedAt()));
            binding.tvMessageTime.setVisibility(lastOfRun ? View.VISIBLE : View.GONE);
        }
        InboxUser sender = message.getSender();
        if (binding.avatarImage != null) {
            // INVISIBLE rather than GONE, so the bubble keeps the avatar's space and stays lined
            // up with the avatar shown at the end of the run.
            binding.avatarImage.setVisibility(lastOfRun ? View.VISIBLE : View.INVISIBLE);
            if (lastOfRun && sender != null && !TextUtils.isEmpty(sender.getAvatarUrl())) {
                Glide.with(binding.avatarImage.getContext()).load(sender.getAvatarUrl())
                        .placeholder(R.drawable.tw_small_image_holder).dontAnimate().into(binding.avatarImage);
            } else {
                // Outside a run's end, or with no avatar URL, the placeholder is set, so a
                // recycled row never shows another sender's picture.
                binding.avatarImage.setImageResource(R.drawable.tw_small_image_holder);
            }
        }
        if (binding.resendImage != null) {
            boolean failed = message.getStatus() == InboxMessage.STATUS_FAILED;
            binding.resendImage.setVisibility(failed ? View.VISIBLE : View.GONE);
            // The listener is cleared for a message that has not failed, so a reused row cannot
            // resend some other message.
            binding.resendImage.setOnClickListener(!failed ? null : v -> {
                // The icon is hidden at once, so a second tap cannot resend the same message
                // before the list binds the row again.
                v.setVisibility(View.GONE);
                mResendListener.onResend(message);
            });
        }
        if (binding.messageLayout != null) {
            // A message still sending is drawn at 60% opacity; every other status is fully opaque.
            binding.messageLayout.setAlpha(message.getStatus() == InboxMessage.STATUS_SENDING ? 0.6f : 1f);
            binding.messageLayout.setOnClickListener(v -> mViewItemClickListener.onMessageClick(message));
        }
    }
}
