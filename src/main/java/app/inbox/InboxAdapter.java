/*
 * ListAdapter diffs each submitted InboxItem list and picks a holder by item class: fan and reward
 * rows go to holders that also get the click listener and the user, conversation rows to the inner
 * ConversationHolder. Rows are matched by conversation or fan id, and otherwise by class alone.
 * Contents are compared only for conversations, through the state string each ConversationItem
 * built when it was made, so a conversation row redraws when its unread count, update time, last
 * message or recipient name differs. Fan and reward rows report changed contents on every new list
 * and are rebound each time.
 */
package app.inbox;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.innovate.IranCupid.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.models.User;

import app.model.InboxItem;
import app.user.holder.FeedUserViewHolder;
import app.user.holder.RewardViewHolder;
import text.TextFormatter;

/** The inbox tab list: conversations (newest first, as given), locked-fan rows and the reward row. */
public class InboxAdapter extends ListAdapter<InboxItem, RecyclerView.ViewHolder> {
    /**
     * ConversationHolder calls only onItemClick; the fan and reward holders receive the same
     * listener.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, InboxItem item);

        void onMenuClick(View view, int position, InboxItem item);
    }

    /**
     * View types, chosen from the item class in getItemViewType.
     */
    private static final int TYPE_CONVERSATION = 0;
    private static final int TYPE_MY_FAN = 1;
    private static final int TYPE_REWARD = 2;

    private final User user;
    private final OnItemClickListener listener;

    public InboxAdapter(User user, OnItemClickListener listener) {
        super(new DiffUtil.ItemCallback<InboxItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull InboxItem a, @NonNull InboxItem b) {
                // Two conversations are the same row when their ids match, whatever else changed.
                if (a instanceof InboxItem.ConversationItem && b instanceof InboxItem.ConversationItem) {
                    return ((InboxItem.ConversationItem) a).getData().getId() == ((InboxItem.ConversationItem) b).getData().getId();
                }
                if (a instanceof InboxItem.MyFanItem && b instanceof InboxItem.MyFanItem) {
                    return ((InboxItem.MyFanItem) a).getData().getId() == ((InboxItem.MyFanItem) b).getData().getId();
                }
                // Only two RandomRewardItems or two different kinds reach this line: rewards
                // always match each other, and mixed kinds never match.
                return a.getClass() == b.getClass();
            }

            @Override
            public boolean areContentsTheSame(@NonNull InboxItem a, @NonNull InboxItem b) {
                // Casting b is sound because DiffUtil asks this only after areItemsTheSame
                // returned true, which requires the same class; false for other kinds forces a
                // rebind.
                return a instanceof InboxItem.ConversationItem
                        && ((InboxItem.ConversationItem) a).getState().equals(((InboxItem.ConversationItem) b).getState());
            }
        });
        this.user = user;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        InboxItem item = getItem(position);
        // Any item that is neither a fan nor a reward is treated as a conversation.
        return item instanceof InboxItem.MyFanItem ? TYPE_MY_FAN : item instanceof InboxItem.RandomRewardItem ? TYPE_REWARD : TYPE_CONVERSATION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_MY_FAN) {
            return new FeedUserViewHolder(inflater.inflate(R.layout.item_my_fan, parent, false), listener, user);
        } else if (viewType == TYPE_REWARD) {
            return new RewardViewHolder(inflater.inflate(R.layout.item_random_reward, parent, false), listener, user);
        }
        return new ConversationHolder(inflater.inflate(R.layout.view_conversation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InboxItem item = getItem(position);
        // The casts rely on getItemViewType and onCreateViewHolder pairing each item class with
        // its holder class.
        if (holder instanceof FeedUserViewHolder) {
            ((FeedUserViewHolder) holder).bindItem((InboxItem.MyFanItem) item);
        } else if (holder instanceof RewardViewHolder) {
            ((RewardViewHolder) holder).bindItem((InboxItem.RandomRewardItem) item);
        } else {
            ((ConversationHolder) holder).bind((InboxItem.ConversationItem) item);
        }
    }

    /** A conversation row: the other user, the last message (or its kind), its time and unread count. */
    private class ConversationHolder extends RecyclerView.ViewHolder {
        private final ImageView avatar;
        private final TextView name;
        private final TextView preview;
        private final TextView time;
        private final TextView unread;
        /**
         * The bound row, set in bind and read by the click handler.
         */
        private InboxItem.ConversationItem item;

        ConversationHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.conversation_avatar);
            name = view.findViewById(R.id.conversation_name);
            preview = view.findViewById(R.id.conversation_preview);
            time = view.findViewById(R.id.conversation_time);
            unread = view.findViewById(R.id.conversation_unread);
            view.setOnClickListener(v -> {
                // A row that was removed or awaits layout has no position; such taps are ignored,
                // as are taps with no listener.
                if (getBindingAdapterPosition() != RecyclerView.NO_POSITION && listener != null) {
                    listener.onItemClick(v, getBindingAdapterPosition(), item);
                }
            });
        }

        void bind(InboxItem.ConversationItem item) {
            this.item = item;
            InboxConversation conversation = item.getData();
            InboxUser other = conversation.getRecipient();
            // The conversation's own name comes first, then the recipient's display name, then an
            // empty string.
            name.setText(conversation.getName() != null ? conversation.getName() : other != null ? other.getDisplayName() : "");
            // dontAnimate keeps rebinding the same row after a list update from fading the avatar
            // in again.
            Glide.with(avatar.getContext()).load(other != null ? other.getAvatarUrl() : null)
                    .placeholder(R.drawable.tw_small_image_holder).dontAnimate().into(avatar);
            InboxMessage last = conversation.getLastMessage();
            preview.setText(last == null ? "" : previewOf(last));
            time.setText(last == null ? "" : InboxMessageAdapter.formatTime(last.getCreatedAt()).trim());
            int count = conversation.getUnreadCount();
            // The badge hides at zero, and the name turns bold only when there are unread
            // messages.
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            unread.setText(String.valueOf(count));
            name.setTypeface(null, count > 0 ? Typeface.BOLD : Typeface.NORMAL);
        }

        private CharSequence previewOf(InboxMessage m) {
            // The first match wins: flash, then sticker or giphy content type, then photo, video
            // and audio; a giphy message that also carries a photo shows the gif label. 0 means no
            // label, so the text is shown.
            int label = m.getFlashId() > 0 ? R.string.chat_preview_flash
                    : "sticker".equals(m.getContentType()) ? R.string.chat_preview_sticker
                    : "giphy".equals(m.getContentType()) ? R.string.chat_preview_gif
                    : m.getPhoto() != null ? R.string.chat_preview_photo
                    : m.getVideo() != null ? R.string.chat_preview_video
                    : m.getAudio() != null ? R.string.chat_preview_audio : 0;
            if (label != 0) {
                return itemView.getContext().getString(label);
            }
            // Empty or missing text gives an empty preview rather than a formatted one.
            return TextUtils.isEmpty(m.getText()) ? "" : TextFormatter.format(m.getText(), true);
        }
    }
}
