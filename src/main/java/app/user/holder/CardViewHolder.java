/*
 * Binds one user to a feed grid card, which is a photo or a video card depending on the kind of
 * view bundle passed in. bind fills the text, badges and button states, loads the picture (blurred
 * when locked), starts or stops the muted looping preview on video cards, and sets the click
 * handlers. The other public methods update one card in place after an action. They change the
 * stored user's flags together with the matching button or banner, so a later bind shows the same
 * state. The ExoPlayer belongs to the holder and is released whenever playVideo gets nothing to
 * play.
 */
package app.user.holder;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.BlurTransform;
import app.inbox.FeedAdapter;
import app.ui.holder.BaseItemHolder;
import app.ui.holder.PhotoFeedHolder;
import app.ui.holder.VideoFeedHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserVideo;

/** A feed grid card (photo or video) of one user with its like, hi and message buttons. */
public class CardViewHolder extends RecyclerView.ViewHolder {
    /**
     * getPhotoView casts to VideoFeedHolder whenever this is not a PhotoFeedHolder, so it has to
     * be one of those two.
     */
    private final BaseItemHolder views;
    private FeedUser user;
    /**
     * Created on the first playback and reused across binds; released and set to null when there
     * is nothing to play.
     */
    private ExoPlayer player;

    public CardViewHolder(BaseItemHolder views) {
        super(views.getRoot());
        this.views = views;
    }

    /**
     * Shows the user. A locked card (a fan not unlocked yet) is blurred, shows only the name's first
     * letter and no buttons, and a tap on it goes to onUserDismissed (the unlock offer).
     */
    public void bind(FeedUser user, boolean locked, boolean autoPlay, FeedAdapter.FeedItemListener listener) {
        this.user = user;
        // A null display name becomes empty, so the letter and age text below never work on null.
        String name = user.getDisplayName() != null ? user.getDisplayName() : "";
        if (views.getTvName() != null) {
            // Example: a name "Xyz" shows "X..." when locked, "Xyz, 27" at age 27, and just "Xyz"
            // when the age is 0 or less. An empty name shows nothing when locked.
            views.getTvName().setText(locked ? (name.isEmpty() ? "" : name.charAt(0) + "...")
                    : user.getAge() > 0 ? name + ", " + user.getAge() : name);
        }
        if (views.getTvLocation() != null) views.getTvLocation().setText(locked ? "" : user.getLocation(""));
        if (views.getOnlineView() != null) views.getOnlineView().setVisibility(user.isOnline() ? View.VISIBLE : View.GONE);
        if (views.getImgVerified() != null) views.getImgVerified().setVisibility(user.isVerified() ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the space of the bottom bar, so a locked card is laid out the same as an
        // open one.
        if (views.getLayoutFeedBottom() != null) views.getLayoutFeedBottom().setVisibility(locked ? View.INVISIBLE : View.VISIBLE);
        if (views.getImgLike() != null) views.getImgLike().setSelected(user.isLiked());
        if (views.getImgSayHi() != null) views.getImgSayHi().setSelected(user.isSayHiSent());
        if (views.getImgMessage() != null) views.getImgMessage().setSelected(user.isFavorite());
        // Cancels any hi or match animation still running for the user this recycled card showed
        // before, and does so before the match banner's visibility is set for the new user.
        stopAnimation();
        if (views.getLayoutMatchAnimationParent() != null) {
            views.getLayoutMatchAnimationParent().setVisibility(user.matched ? View.VISIBLE : View.GONE);
        }
        UserVideo video = user.getPrimaryVideo();
        ImageView photo = (ImageView) getPhotoView();
        if (photo != null) {
            // Only a video card whose user has a primary video shows that video's thumbnail; every
            // other case uses the avatar URL.
            String url = views instanceof VideoFeedHolder && video != null ? UserVideo.getThumbnailUrl(video) : user.getAvatarUrl();
            // Locked cards get a BlurTransform added before loading; open cards load the plain
            // center-cropped image.
            RequestBuilder<?> request = Glide.with(photo).load(url).centerCrop();
            (locked ? request.transform(new BlurTransform(photo.getContext(), 100)) : request).into(photo);
        }
        if (views instanceof VideoFeedHolder) {
            // Plays only when autoplay is on, the card is unlocked and a video exists. Otherwise
            // null stops any preview still playing.
            playVideo(autoPlay && !locked && video != null ? UserMedia.getUrl(video) : null);
        }
        itemView.setOnClickListener(v -> {
            if (locked) {
                listener.onUserDismissed(user);
            } else {
                listener.onUserClick(user, this);
            }
        });
        if (views.getImgLike() != null) views.getImgLike().setOnClickListener(v -> listener.onProfileClicked(user, this));
        if (views.getImgSayHi() != null) views.getImgSayHi().setOnClickListener(v -> listener.onLikeClicked(user, this));
        if (views.getImgMessage() != null) {
            // A user already matched or in a conversation is messaged; anyone else gets a chat started.
            views.getImgMessage().setOnClickListener(v -> {
                // A conversationId above 0 counts as an existing conversation.
                if (user.matched || user.getConversationId() > 0) {
                    listener.onMessageClicked(user);
                } else {
                    listener.onStartChat(user, this);
                }
            });
        }
    }

    /** Plays the video muted and looped in the card, or (null) stops it and shows the play sign. */
    public void playVideo(String url) {
        VideoFeedHolder video = (VideoFeedHolder) views;
        // Also treated as a stop when the layout has no player view, since there is nowhere to
        // show a video.
        if (url == null || video.getVideoPlayer() == null) {
            if (player != null) {
                // Released rather than paused, so a card that stops previewing holds no player;
                // the next playback builds a new one.
                player.release();
                player = null;
            }
            if (video.getVideoPlayer() != null) video.getVideoPlayer().setVisibility(View.GONE);
            video.getImgPlay().setVisibility(View.VISIBLE);
            return;
        }
        if (player == null) {
            // Built once per holder and attached to the player view; later calls only swap the
            // media item.
            player = new ExoPlayer.Builder(itemView.getContext()).build();
            // Previews are muted and looped on every card.
            player.setVolume(0f);
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            video.getVideoPlayer().setPlayer(player);
        }
        // Setting a new item replaces what the player had, so a recycled card never keeps the
        // previous user's video.
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.play();
        video.getVideoPlayer().setVisibility(View.VISIBLE);
        video.getImgPlay().setVisibility(View.GONE);
    }

    public int getUserId() {
        // Returns 0 before the first bind.
        return user != null ? user.getId() : 0;
    }

    /** The chat was started (the user favourited): the message button shows it. */
    public void onChatStarted() {
        // The stored user is updated too, so a later bind keeps the button selected.
        if (user != null) user.setFavorite(true);
        if (views.getImgMessage() != null) views.getImgMessage().setSelected(true);
    }

    /** Fades the match banner in; the listener hears the end. */
    public void playMatchAnimation(Animator.AnimatorListener listener) {
        View match = views.getLayoutMatchAnimationParent();
        if (match == null) return;
        // Starts fully transparent but visible, so the 600 ms fade runs from 0 to 1.
        match.setAlpha(0f);
        match.setVisibility(View.VISIBLE);
        match.animate().alpha(1f).setDuration(600).setListener(listener).start();
    }

    public void showMatch() {
        View match = views.getLayoutMatchAnimationParent();
        // Shows the banner at once, without the fade that playMatchAnimation runs.
        if (match == null) return;
        match.setAlpha(1f);
        match.setVisibility(View.VISIBLE);
    }

    public void onMatched() {
        if (user != null) user.setMatched(true);
        showMatch();
    }

    /** The hi was sent: the hi button shows it and the hi sign flashes. */
    public void animateLike() {
        if (user != null) user.setSayHiSent(true);
        if (views.getImgSayHi() != null) views.getImgSayHi().setSelected(true);
        View hi = views.getLayoutHiAnimationParent();
        if (hi == null) return;
        // The sign is shown fully, then fades out over 400 ms after an 800 ms delay and is hidden
        // at the end. The listener is cleared so one left on this view by an earlier animation is
        // not called.
        hi.setAlpha(1f);
        hi.setVisibility(View.VISIBLE);
        hi.animate().alpha(0f).setStartDelay(800).setDuration(400).setListener(null)
                .withEndAction(() -> hi.setVisibility(View.GONE)).start();
    }

    public void stopAnimation() {
        View hi = views.getLayoutHiAnimationParent();
        if (hi != null) {
            hi.animate().cancel();
            hi.setVisibility(View.GONE);
        }
        View match = views.getLayoutMatchAnimationParent();
        if (match != null) {
            // The listener is removed before cancel, so cancelling does not report to the match
            // listener of the user this card showed before. Alpha goes back to 1 so a half-faded
            // banner is not left behind.
            match.animate().setListener(null).cancel();
            match.setAlpha(1f);
        }
    }

    public View getPhotoView() {
        // Photo cards return their feed image; any other bundle is cast to a video bundle and its
        // thumbnail is returned.
        return views instanceof PhotoFeedHolder ? ((PhotoFeedHolder) views).getImgFeed() : ((VideoFeedHolder) views).getThumbnail();
    }

    public View getCardView() {
        return views.getLayoutPeopleLike();
    }

    /** A photo card. */
    public static class Photo extends CardViewHolder implements PhotoCardHolder {
        public Photo(PhotoFeedHolder views) {
            super(views);
        }
    }

    /** A video card. */
    public static class Video extends CardViewHolder implements SharedElementHolder {
        public Video(VideoFeedHolder views) {
            super(views);
        }
    }
}
