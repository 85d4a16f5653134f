/*
 * Card model for the SwipePlaceHolderView stack. SwipeViewBinder inflates meet_card_feed_user and
 * calls bind, which fills the views, wires the buttons and registers the card on EventBus; unbind
 * unregisters it. Each tap or touch swipe becomes a MeetCardInteractEvent carrying the user and
 * the hi and like image views. MeetCardProfileInfoEvent comes back the other way to hide or show
 * the info panel. bindSwipeHead tells the callback which user is now on top.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.innovate.IranCupid.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mingle.twine.models.FeedUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

/**
 * Meet card of one feed user: photo, name (and age), location and hi / like / message buttons. Taps and
 * touch swipes are posted as MeetCardInteractEvent for MeetFragment.
 */
public class MeetCardFeedUser {
    private final SwipePlaceHolderView swipeView;
    private final FeedUser feedUser;
    private final MeetCardCallback callback;
    private View infoPanel;
    /**
     * Kept from bind so that every posted event carries this card's button views to the receiver.
     */
    private ImageView hiImage, likeImage;

    public MeetCardFeedUser(SwipePlaceHolderView swipeView, FeedUser feedUser, MeetCardCallback callback) {
        this.swipeView = swipeView;
        this.feedUser = feedUser;
        this.callback = callback;
    }

    private void post(MeetCardInteractEvent.ACTION action) {
        EventBus.getDefault().post(new MeetCardInteractEvent(action, feedUser, likeImage, hiImage));
    }

    /** The name and buttons hide while the profile sheet of this user is expanded. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MeetCardProfileInfoEvent event) {
        // Every bound card receives this event. Only the card whose user id matches reacts, and
        // only after bind has set infoPanel.
        if (event.getUserId() == feedUser.getId() && infoPanel != null) {
            // INVISIBLE rather than GONE keeps the panel's space, so the rest of the card does not
            // shift.
            infoPanel.setVisibility(event.isExpanded() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private void bind(View view) {
        infoPanel = view.findViewById(R.id.cardInfo);
        hiImage = view.findViewById(R.id.cardHi);
        likeImage = view.findViewById(R.id.cardLike);
        // Age is shown only when a privacy setting exists and allows it: a user named Alex aged 24
        // reads "Alex, 24", otherwise just "Alex".
        boolean showAge = feedUser.getPrivacySetting() != null && feedUser.getPrivacySetting().isShowAge();
        ((TextView) view.findViewById(R.id.cardName)).setText(showAge
                ? String.format(Locale.US, "%s, %d", feedUser.getName(), feedUser.getAge()) : feedUser.getName());
        ((TextView) view.findViewById(R.id.cardLocation)).setText(feedUser.getLocation(""));
        // The heart starts filled for a user who is already liked.
        likeImage.setImageResource(feedUser.isLiked() ? R.drawable.ic_heart_filled : R.drawable.meet_ic_heart);
        Glide.with(swipeView.getContext()).load(feedUser.getAvatarUrl()).centerCrop()
                .into((ImageView) view.findViewById(R.id.cardPhoto));
        hiImage.setOnClickListener(v -> post(MeetCardInteractEvent.ACTION.HI));
        likeImage.setOnClickListener(v -> post(MeetCardInteractEvent.ACTION.LIKE));
        view.findViewById(R.id.cardMessage).setOnClickListener(v -> post(MeetCardInteractEvent.ACTION.MESSAGE));
        view.findViewById(R.id.cardName).setOnClickListener(v -> post(MeetCardInteractEvent.ACTION.NAMEANDAGE));
        // The check keeps a repeated bind from registering the card twice, which EventBus refuses.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    public static class SwipeViewBinder extends com.mindorks.placeholderview.SwipeViewBinder<MeetCardFeedUser,
            SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {

        public SwipeViewBinder(MeetCardFeedUser card) {
            super(card, R.layout.meet_card_feed_user, true);
        }

        @Override
        protected void bindViews(MeetCardFeedUser card, SwipePlaceHolderView.FrameView view) {
            card.bind(view);
        }

        @Override
        protected void bindSwipeHead(MeetCardFeedUser card) {
            if (card.callback != null) card.callback.onCardShown(card.feedUser);
        }

        /** Only a touch swipe is reported: a swipe made by doSwipe comes from MeetFragment itself. */
        @Override
        protected void bindSwipeIn(MeetCardFeedUser card, boolean animated) {
            if (!animated) card.post(MeetCardInteractEvent.ACTION.SWIPEDIN);
        }

        @Override
        protected void bindSwipeOut(MeetCardFeedUser card, boolean animated) {
            if (!animated) card.post(MeetCardInteractEvent.ACTION.SWIPEDOUT);
        }

        @Override
        protected void unbind() {
            // Unregisters the card that bind registered, which ends its profile-sheet events once
            // it leaves the stack.
            EventBus.getDefault().unregister(getResolver());
        }
    }

    /** Posted by MeetFragment when this user's profile sheet is expanded (true) or hidden (false). */
    public static class MeetCardProfileInfoEvent {
        private final int userId;
        private final boolean expanded;

        /**
         * userId is compared with FeedUser.getId on each bound card.
         */
        public MeetCardProfileInfoEvent(int userId, boolean expanded) {
            this.userId = userId;
            this.expanded = expanded;
        }

        public int getUserId() {
            return userId;
        }

        public boolean isExpanded() {
            return expanded;
        }
    }

    public static class MeetCardInteractEvent {
        /**
         * Tells the receiver which button or swipe produced the event; NAMEANDAGE is the tap on
         * the name line.
         */
        public enum ACTION {HI, LIKE, MESSAGE, NAMEANDAGE, SWIPEDOUT, SWIPEDIN}

        public final ACTION action;
        private final FeedUser feedUser;
        /**
         * The card's button views, so the receiver can reach them directly.
         */
        private final ImageView likeImage, hiImage;

        public MeetCardInteractEvent(ACTION action, FeedUser feedUser, ImageView likeImage, ImageView hiImage) {
            this.action = action;
            this.feedUser = feedUser;
            this.likeImage = likeImage;
            this.hiImage = hiImage;
        }

        public FeedUser getFeedUser() {
            return feedUser;
        }

        public ImageView getLikeImage() {
            return likeImage;
        }

        public ImageView getHiImage() {
            return hiImage;
        }
    }
}
