/*
 * Base for fragments that list feed users in a RecyclerView. A shimmering skeleton covers the list
 * until showContent hides it. Card taps for chat, like, profile and message first check the
 * signed-in user's premium status, credits and block and contact lists, and only then call the
 * host activity. Event-bus handlers on the main thread find rows through the adapter's wrappers,
 * which may hold an ad instead of a user, and refresh rows whose user, conversation or match
 * changed. Subclasses supply the adapter through getAdapter and the analytics source name through
 * getSourceName.
 */
package app.feed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DialogHelper;

import com.facebook.shimmer.Shimmer;
import com.innovate.IranCupid.R;
import com.mingle.global.model.eventbus.OutOfMemoryEvent;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.net.InboxDeleteConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxUnblockUserEvent;
import com.mingle.inbox.model.eventbus.net.NewConversationEvent;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.inbox.InboxConversationActivity;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.NativeAdWrapper;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.FeedUserChangeEvent;
import com.mingle.twine.models.eventbus.FeedUsersChangeEvent;
import com.mingle.twine.models.eventbus.NewMatchEvent;

import java.util.List;

import transition.SharedViewCallback;

import app.inbox.FeedAdapter;

import org.greenrobot.eventbus.ThreadMode;

import app.user.holder.SharedElementHolder;
import app.user.holder.CardViewHolder;
import app.user.holder.PhotoCardHolder;

import maintabs.BaseFragment2;

import app.dialog.SayHiConfirmDialog;
import app.dialog.ProfileActionSheet;

import session.SessionManager;
import prefs.AppPreferences;

import analytics.Analytics;
import utils.BlockUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import skeleton.SkeletonScreenFactory;
import skeleton.SkeletonScreen;

/**
 * Abstract base class for fragments that display a feed of users.
 * It handles common logic like animations, event handling, and user interactions.
 */
public abstract class BaseFeedFragment extends BaseFragment2 implements FeedAdapter.FeedItemListener {
    protected RecyclerView recyclerView;
    /**
     * Created lazily by the first showSkeleton call; while it is still null, showContent attaches
     * the adapter itself.
     */
    protected SkeletonScreen skeleton;
    /**
     * Built in onCreate, so it exists before showSkeleton can build a skeleton from it.
     */
    protected Shimmer shimmer;
    protected GridLayoutManager layoutManager;
    protected int spanCount = 2;
    /**
     * Feed index that prepareSharedElementTransition converts with toAdapterPosition to find the
     * card whose photo and card views become shared elements.
     */
    protected int transitionPosition;

    /**
     * Binds the skeleton layout over recyclerView with eight placeholder rows and hands over the
     * real adapter and the shimmer, so recyclerView and shimmer must already be set.
     */
    private SkeletonScreen createSkeleton() {
        return SkeletonScreenFactory.bind(recyclerView, R.layout.meet_skeleton_view)
                .adapter(getAdapter())
                .shimmer(shimmer)
                .count(8)
                .build();
    }

    /**
     * Sends the unblock request for the feed user's app id, then updates credits for their inbox
     * user and conversation; used by the profile unblock dialog.
     */
    private static void unblockFromProfile(BaseTwineActivity activity, FeedUser user, View v) {
        activity.unblockUserRequest(user.getId());
        activity.updateCredits(user.getInboxUserId(), user.getConversationId());
    }

    /**
     * Same two calls as unblockFromProfile, run from the unblock dialog in onStartChat; the chat
     * itself is not started here.
     */
    private static void unblockFromChat(BaseTwineActivity activity, FeedUser user, View v) {
        activity.unblockUserRequest(user.getId());
        activity.updateCredits(user.getInboxUserId(), user.getConversationId());
    }

    /**
     * Confirm action of the chat action sheet: favorites the user, tagged with the concrete
     * fragment class name, then tells the card the chat started. The cast is sound because
     * onStartChat only gets here for a CardViewHolder.
     */
    private void openConversationFromHolder(BaseTwineActivity activity, FeedUser user, RecyclerView.ViewHolder holder, View v) {
        activity.favoriteUser(user, this.getClass().getName());
        ((CardViewHolder) holder).onChatStarted();
    }

    /**
     * Same two calls as the other unblock helpers, run from the unblock dialog in onLikeClicked.
     */
    private static void unblockFromLike(BaseTwineActivity activity, FeedUser user, View v) {
        activity.unblockUserRequest(user.getId());
        activity.updateCredits(user.getInboxUserId(), user.getConversationId());
    }

    /**
     * Any running card animation is stopped first. The rest runs only for card holders whose user
     * the session already counts as matched, and animateLike plays in both branches.
     */
    private void showMatchAnimation(RecyclerView.ViewHolder holder, FeedUser user, FragmentActivity activity) {
        stopHolderAnimation(holder);
        if (holder instanceof CardViewHolder) {
            if (SessionManager.getInstance().isMatchedWith(user.getId())) {
                // The very first match plays the full animation. When it ends, the splash dialog
                // is shown and the flag is cleared, so later matches take the plain showMatch
                // branch.
                if (AppPreferences.getInstance().isFirstMatch(activity)) {
                    ((CardViewHolder) holder).playMatchAnimation(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The animation can end after the fragment has been detached, so the
                            // dialog and the preference write are skipped then.
                            if (getActivity() != null) {
                                DialogHelper.showSplashDialog();
                                AppPreferences.getInstance().setFirstMatch(getActivity(), false);
                            }
                        }
                    });
                } else {
                    ((CardViewHolder) holder).showMatch();
                }
                ((CardViewHolder) holder).animateLike();
            }
        }
    }

    private void stopHolderAnimation(RecyclerView.ViewHolder holder) {
        if (holder instanceof CardViewHolder) {
            ((CardViewHolder) holder).stopAnimation();
        }
    }

    // Only the visible rows are checked for the changed user.
    private void refreshUserItem(int userId) {
        // The unblock and delete-conversation handlers call this before the list may exist.
        FeedAdapter adapter = (FeedAdapter) getAdapter();
        if (adapter == null || recyclerView == null) {
            return;
        }
        // The cast assumes the list uses a grid layout manager.
        LinearLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int lastVisibleItemPos = layoutManager.findLastVisibleItemPosition();
            // The first position comes back negative when nothing is laid out, so it is clamped to
            // zero.
            int firstVisibleItemPos = Math.max(layoutManager.findFirstVisibleItemPosition(), 0);
            // A last position past the end, or below the first, is replaced by the last index.
            // With 10 items and both positions at -1, the scan runs from 0 to 9.
            if (lastVisibleItemPos > adapter.getItemCount() - 1 || lastVisibleItemPos < firstVisibleItemPos) {
                lastVisibleItemPos = adapter.getItemCount() - 1;
            }
            for (int i = firstVisibleItemPos; i <= lastVisibleItemPos; i++) {
                NativeAdWrapper<FeedUser> wrapper = adapter.getWrapper(i);
                // Ad rows have no item and are skipped. The loop stops at the first match, so at
                // most one row is refreshed.
                if (wrapper.hasItem() && wrapper.getItem().getId() == userId) {
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * With a skeleton, hiding it is enough; without one, the adapter is attached directly so the
     * list still shows.
     */
    protected void showContent() {
        if (skeleton != null) {
            skeleton.hide();
        } else {
            if (recyclerView != null) {
                recyclerView.setAdapter(getAdapter());
            }
        }
    }

    /**
     * Postpones the activity's enter transition until recyclerView is about to draw, and registers
     * this fragment's card views as shared elements for the exit transition.
     */
    public void prepareSharedElementTransition() {
        if (getActivity() != null) {
            if (getAdapter() instanceof FeedAdapter) {
                final Activity activity = getActivity();
                activity.postponeEnterTransition();
                final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        try {
                            if (getActivity() != null) {
                                // The listener is removed on its first call so the postponed
                                // transition is started only once.
                                recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                                getActivity().startPostponedEnterTransition();
                            }
                        } catch (OutOfMemoryError outOfMemoryError) {
                            // An OutOfMemoryError during the transition start is turned into an
                            // event instead of crashing the draw pass.
                            EventBus.getDefault().post(new OutOfMemoryEvent());
                        }

                        // Returning true lets the current frame draw.
                        return true;
                    }
                };

                recyclerView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);


                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(((FeedAdapter) getAdapter()).toAdapterPosition(transitionPosition));
                // A card that is not bound, for example scrolled off screen, leaves no shared
                // views. The pre-draw listener is already registered, so the postponed transition
                // still resumes.
                if (holder == null) {
                    return;
                }

                View photo = null;
                View cardView = null;

                // For any other holder type, both photo and cardView reach the callback as null.
                if (holder instanceof SharedElementHolder) {
                    SharedElementHolder sharedElementHolder = (SharedElementHolder) holder;
                    photo = sharedElementHolder.getPhotoView();
                    cardView = sharedElementHolder.getCardView();
                } else if (holder instanceof PhotoCardHolder) {
                    PhotoCardHolder photoCardHolder = (PhotoCardHolder) holder;
                    photo = photoCardHolder.getPhotoView();
                    cardView = photoCardHolder.getCardView();
                }

                SharedViewCallback callback = new SharedViewCallback(photo, cardView);
                activity.setExitSharedElementCallback(callback);
            }
        }
    }

    /**
     * Makes recyclerView visible because the skeleton draws inside it; recyclerView must already
     * be set.
     */
    protected void showSkeleton() {
        recyclerView.setVisibility(View.VISIBLE);
        if (skeleton == null) {
            skeleton = createSkeleton();
        }
        skeleton.show();
    }

    /**
     * The user, the session, an attached host activity and a card holder are all required;
     * otherwise the tap does nothing.
     */
    @Override
    public void onStartChat(final FeedUser user, final RecyclerView.ViewHolder holder) {
        final User currentUser = SessionManager.getInstance().getCurrentUser();
        if (currentUser != null && user != null && getActivity() != null && getActivity() instanceof BaseTwineActivity) {
            final BaseTwineActivity activity = (BaseTwineActivity) getActivity();

            // Users already contacted are ignored with no feedback.
            if (BlockUtils.contains(currentUser.getContactedUserIds(), user.getId())) {
                return;
            }

            if (holder instanceof CardViewHolder) {
                // Non-premium users get the options dialog instead of a chat.
                if (currentUser.isPremium()) {
                    // Credits equal to the chat cost are enough: 5 credits against a cost of 5
                    // passes, while 4 opens the get-coins dialog.
                    if (currentUser.getCredits() >= currentUser.getSettings().getCosts().getChatCost()) {
                        // A blocked user must be unblocked first; the unblock dialog does not go
                        // on to start the chat.
                        if (BlockUtils.contains(currentUser.getBlockedUserIds(), user.getId())) {
                            DialogHelper.showUnblockDialog(activity, "", getString(R.string.tw_unblock_required), v -> BaseFeedFragment.unblockFromChat(activity, user, v), null);

                        } else {
                            // When the preference says to skip confirmation, the chat starts at
                            // once. Otherwise the action sheet shows the avatar and runs
                            // openConversationFromHolder on confirm.
                            if (AppPreferences.getInstance().shouldSkipStartChatConfirm(activity)) {
                                activity.favoriteUser(user, getClass().getName());
                                ((CardViewHolder) holder).onChatStarted();
                            } else {
                                final ProfileActionSheet actionSheet = ProfileActionSheet.newInstance(user.getAvatarUrl());
                                actionSheet.setOnConfirmClickListener(view -> openConversationFromHolder(activity, user, holder, view));
                                actionSheet.show(activity.getSupportFragmentManager(), ProfileActionSheet.class.getSimpleName());
                            }
                        }
                    } else {
                        DialogHelper.showGetCoinsDialog(activity, "say_hi");
                    }
                } else {
                    activity.showOptionsDialog();
                }

            }
        }
    }

    /**
     * Gating differs from chat: a non-premium user is stopped only when the settings require
     * premium, and the like cost is checked instead of the chat cost.
     */
    @Override
    public void onLikeClicked(FeedUser user, final RecyclerView.ViewHolder holder) {
        final User currentUser = SessionManager.getInstance().getCurrentUser();
        if (currentUser != null && user != null && getActivity() != null && getActivity() instanceof BaseTwineActivity) {
            final BaseTwineActivity activity = (BaseTwineActivity) getActivity();

            if (!currentUser.isPremium() && currentUser.getSettings().isPremiumRequired()) {
                activity.showOptionsDialog();
            } else {

                if (currentUser.getCredits() >= currentUser.getSettings().getCosts().getLikeCost()) {
                    if (BlockUtils.contains(currentUser.getBlockedUserIds(), user.getId())) {
                        DialogHelper.showUnblockDialog(activity, "", getString(R.string.tw_unblock_required), v -> BaseFeedFragment.unblockFromLike(activity, user, v), null);
                    } else {

                        // The confirmation dialog is shown only the first time.
                        if (AppPreferences.getInstance().getSayHiConfirmCount(activity) < 1) {
                            // The count is raised before the dialog opens, so cancelling still
                            // uses up the single confirmation.
                            AppPreferences.getInstance().setSayHiConfirmCount(activity, AppPreferences.getInstance().getSayHiConfirmCount(activity) + 1);
                            DialogHelper.showSayHiConfirmDialog(activity, user, new SayHiConfirmDialog.ConfirmListener() {
                                // Cancelling sends nothing and plays no animation.
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onConfirm() {
                                    activity.sayHi(user, getClass().getName());
                                    // The say-hi request and the match animation run together; the
                                    // animation only plays if the session already counts the user
                                    // as matched.
                                    runMatchAnimation(holder, user);
                                }
                            });
                        } else {
                            activity.sayHi(user, getClass().getName());
                            runMatchAnimation(holder, user);
                        }
                    }
                } else {
                    DialogHelper.showGetCoinsDialog(activity, "say_hi");
                }
            }

            // Set on every path past the guard, including those that only show a dialog.
            Analytics.source = getSourceName();
        }
    }

    /**
     * Dismissing a card needs no action in this base class.
     */
    @Override
    public void onUserDismissed(FeedUser user) {
    }

    /**
     * Opens the conversation screen straight away, with none of the premium, credit or block
     * checks used by chat and like.
     */
    @Override
    public void onMessageClicked(FeedUser user) {
        if (user != null) {
            if (getActivity() != null && getActivity() instanceof BaseTwineActivity) {
                BaseTwineActivity activity = (BaseTwineActivity) getActivity();
                InboxConversationActivity.start(activity,
                        user.getId(),
                        user.getInboxUserId(),
                        user.getDisplayName(),
                        user.getGender(),
                        user.getAvatarUrl(),
                        user.isOnline(),
                        true,
                        getSourceName());
            }
        }

    }

    @Override
    public void onProfileClicked(FeedUser user, final RecyclerView.ViewHolder holder) {
        // Deleted users are ignored before any dialog opens or analytics source is set.
        if (user != null) {
            if (getActivity() != null && getActivity() instanceof BaseTwineActivity) {
                final BaseTwineActivity activity = (BaseTwineActivity) getActivity();

                final User currentUser = SessionManager.getInstance().getCurrentUser();

                if (currentUser != null) {

                    if (user.isDeleted()){
                        return;
                    }

                    // Same premium rule as onLikeClicked. A blocked user gets the unblock dialog;
                    // otherwise the like request is sent and the card animation stopped.
                    if (currentUser.isPremium() || !currentUser.getSettings().isPremiumRequired()) {
                        if (BlockUtils.contains(currentUser.getBlockedUserIds(), user.getId())) {
                            DialogHelper.showUnblockDialog(activity, "", getString(R.string.tw_unblock_required), v -> unblockFromProfile(activity, user, v), null);
                        } else {
                            activity.likeUser(user, true, getClass().getName());
                            if (holder instanceof CardViewHolder) {
                                ((CardViewHolder) holder).stopAnimation();
                            }
                        }
                    } else {
                        activity.showOptionsDialog();
                    }

                    Analytics.source = getSourceName();
                }
            }
        }
    }

    /**
     * The load and refresh callbacks below are empty hooks in this base class.
     */
    @Override
    protected void onLoadSucceeded(boolean successfullyLoaded, String loadMorePath) {
    }

    @Override
    protected void onLoadFailed(boolean success, String message) {
    }

    @Override
    protected void onRefreshStarted(boolean success, String message) {

    }

    @Override
    protected void onRefreshFinished(boolean success, String message) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shimmer takes a 1500 ms highlight sweep.
        shimmer =
                new Shimmer.AlphaHighlightBuilder()
                        .setDuration(1500L)
                        .setRepeatMode(-1)
                        .build();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedUserChangeEvent event) {
        // Refreshes only when the event targets this fragment and the list has rows;
        // refreshUserItem then checks visible rows only.
        if (event.appliesTo(this) && getAdapter() instanceof FeedAdapter && getAdapter().getItemCount() > 0) {
            refreshUserItem(event.getUserId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedUsersChangeEvent event) {
        // Scans every row, visible or not. Each row costs one contains call on the id list.
        List<Integer> userIds = event.getUserIds();
        // This handler refreshes every matching row, not just the first.
        FeedAdapter adapter = (FeedAdapter) getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                NativeAdWrapper<FeedUser> wrapper = adapter.getWrapper(i);
                if (wrapper.hasItem()) {
                    if (userIds.contains(wrapper.getItem().getId())) {
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUnblockUserEvent event) {
        // The event data is the unblocked user's app id; that row is refreshed only if it is
        // visible.
        refreshUserItem(event.getData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxDeleteConversationEvent event) {
        InboxConversation conversation = event.getData();
        final User currentUser = SessionManager.getInstance().getCurrentUser();
        // Events with no conversation, no participant list or no session are ignored.
        if (currentUser != null && conversation != null && conversation.getUsers() != null) {
            for (InboxUser inboxUser : conversation.getUsers()) {
                if (inboxUser == null) continue;
                // The first non-null participant other than the current user is the feed user to
                // refresh (compared by app user id, as the rows are).
                if (inboxUser.getUserId() != currentUser.getId()) {
                    refreshUserItem(inboxUser.getUserId());
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewConversationEvent event) {
        // Only events whose status is "success", in any case, are acted on; the data is the new
        // conversation's id.
        if ("success".equalsIgnoreCase(event.getStatus())) {
            if (getAdapter() instanceof FeedAdapter) {
                int conversationId = event.getData();
                FeedAdapter adapter = (FeedAdapter) getAdapter();
                if (adapter != null) {
                    int size = adapter.getItemCount();
                    for (int i = 0; i < size; i++) {
                        NativeAdWrapper<FeedUser> wrapper = adapter.getWrapper(i);
                        if (wrapper == null || wrapper.getItem() == null) {
                            continue;
                        }

                        // With no inbox manager every row is skipped, so nothing is refreshed.
                        if (TwineApplication.getInstance().getInboxManager() == null) {
                            continue;
                        }

                        // Each user row's inbox user id is looked up, and the first row whose
                        // conversation id matches is refreshed.
                        InboxConversation conversation = TwineApplication.getInstance().getInboxManager().getConversationByUserId(wrapper.getItem().getInboxUserId());
                        if (conversation != null && conversation.getId() == conversationId) {
                            getAdapter().notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewMatchEvent event) {
        int userId = event.getUserId();
        int matchedUserId = event.getMatchedUserId();

        if (getAdapter() instanceof FeedAdapter) {
            FeedAdapter adapter = (FeedAdapter) getAdapter();
            if (adapter != null) {
                int size = adapter.getItemCount();
                User currentUser = SessionManager.getInstance().getCurrentUser();
                // With no session the current id is 0, so neither side of the match is excluded.
                int currentUserId = currentUser != null ? currentUser.getId() : 0;
                for (int i = 0; i < size; i++) {
                    NativeAdWrapper<FeedUser> wrapper = adapter.getWrapper(i);
                    if (wrapper == null || wrapper.getItem() == null) {
                        continue;
                    }

                    // Mark the other side of the match, never the current user.
                    if (currentUserId != userId && wrapper.getItem().getId() == userId || currentUserId != matchedUserId && wrapper.getItem().getId() == matchedUserId) {
                        // The model is marked matched before the row is redrawn, so the rebind
                        // shows the match.
                        wrapper.getItem().setMatched(true);
                        getAdapter().notifyItemChanged(i);

                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(((FeedAdapter) getAdapter()).toAdapterPosition(i));
                        // onMatched runs only if the bound holder still shows the same user;
                        // recycling may have reused it for another row.
                        if (holder instanceof CardViewHolder && ((CardViewHolder) holder).getUserId() == wrapper.getItem().getId()) {
                            ((CardViewHolder) holder).onMatched();
                        }
                        // Only the first matching row is updated.
                        break;
                    }
                }
            }
        }
    }

    private void runMatchAnimation(final RecyclerView.ViewHolder holder, final FeedUser user) {
        // The activity passed in by runWithActivity is handed to showMatchAnimation for its
        // first-match check.
        runWithActivity(activity -> BaseFeedFragment.this.showMatchAnimation(holder, user, activity));
    }

    /**
     * Value stored in Analytics.source after like and profile taps and passed to the conversation
     * screen.
     */
    protected abstract String getSourceName();

    protected RecyclerView.Adapter getAdapter() {
        // Returns null in this base class, which is why every adapter use first checks for null or
        // for a FeedAdapter.
        return null;
    }
}
