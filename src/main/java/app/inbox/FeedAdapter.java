package app.inbox;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.UserAccountManager;
import app.ui.holder.PhotoFeedHolder;
import app.ui.holder.VideoFeedHolder;
import app.user.holder.CardViewHolder;

import com.innovate.IranCupid.R;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.NativeAdWrapper;

import java.util.ArrayList;
import java.util.List;

/** The fans and viewed-me grid: a photo or video card per user (cards with a video play it while autoplaying). */
public class FeedAdapter extends RecyclerView.Adapter<CardViewHolder> {
    public interface FeedItemListener {
        void onStartChat(FeedUser user, RecyclerView.ViewHolder holder);

        void onLikeClicked(FeedUser user, RecyclerView.ViewHolder holder);

        /** A tap on a locked card. */
        void onUserDismissed(FeedUser user);

        void onMessageClicked(FeedUser user);

        void onProfileClicked(FeedUser user, RecyclerView.ViewHolder holder);

        /** A tap on a card; unless a screen handles it, the same as the profile button. */
        default void onUserClick(FeedUser user, RecyclerView.ViewHolder holder) {
            onProfileClicked(user, holder);
        }
    }

    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_VIDEO = 1;
    private final FeedItemListener listener;
    private final List<NativeAdWrapper<FeedUser>> items = new ArrayList<>();
    private boolean locked;
    private boolean autoPlaying;

    /** The ad placement values (slot, tag) are the screen's; these grids show user cards only. */
    public FeedAdapter(int adSlot, String adTag, FeedItemListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<FeedUser> users) {
        items.clear();
        if (users != null) {
            for (FeedUser user : users) {
                items.add(new NativeAdWrapper<>(user));
            }
        }
        notifyDataSetChanged();
    }

    public void updateFeeds(List<FeedUser> users) {
        setItems(users);
    }

    public NativeAdWrapper<FeedUser> getWrapper(int position) {
        return items.get(position);
    }

    /** The adapter position of an item (the same: the grid has no extra rows). */
    public int toAdapterPosition(int itemPosition) {
        return itemPosition;
    }

    public int getItemSpanSize(int position) {
        return 1;
    }

    /** Locked mode: fans not unlocked yet show as locked cards. */
    public void setPowerAccount(boolean locked) {
        this.locked = locked;
    }

    public void onFanUnlocked(int userId) {
        for (int i = 0; i < items.size(); i++) {
            FeedUser user = items.get(i).getItem();
            if (user != null && user.getId() == userId) {
                user.setUnlocked(true);
                notifyItemChanged(i);
            }
        }
    }

    public boolean isAutoPlaying() {
        return autoPlaying;
    }

    /** Plays the cards' videos, when the device's autoplay setting allows it. */
    @SuppressLint("NotifyDataSetChanged")
    public void startAutoPlay() {
        if (!autoPlaying && UserAccountManager.getInstance().isAutoPlayEnabled()) {
            autoPlaying = true;
            notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void stopAutoPlay() {
        if (autoPlaying) {
            autoPlaying = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        FeedUser user = items.get(position).getItem();
        return user != null && user.getPrimaryVideo() != null ? TYPE_VIDEO : TYPE_PHOTO;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return viewType == TYPE_VIDEO
                ? new CardViewHolder.Video(new VideoFeedHolder(inflater, parent, R.layout.view_feed_video))
                : new CardViewHolder.Photo(new PhotoFeedHolder(inflater, parent, R.layout.view_feed_photo));
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        FeedUser user = items.get(position).getItem();
        holder.bind(user, locked && !user.isUnlocked(), autoPlaying, listener);
    }

    @Override
    public void onViewRecycled(@NonNull CardViewHolder holder) {
        if (holder instanceof CardViewHolder.Video) {
            holder.playVideo(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
