/*
 * Shows a swipeable stack of profile cards and reacts to what the user does with them. Pages of
 * users come from the API, lose hidden entries, are stamped and stored in the Room database, then
 * become cards, with promo or native ad cards slotted in at adInterval spacing. Card taps and
 * swipes arrive as EventBus events and go to like, say-hi, chat or profile-sheet handlers that
 * first check the signed-in user, permissions and block list. On view creation a chain of login
 * bonus, sale event and promo dialogs starts, each step started by the one before it. Filter,
 * account and feed events rebuild the stack.
 */
package app.fans;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import ads.AdManager;

import api.ApiService;

import app.core.AccountUtils;
import app.core.DebouncedClickListener;
import app.core.DialogHelper;
import app.core.Localization;
import app.core.PendingUiQueue;
import app.core.UserAccountManager;

import app.dialog.LoginBonusDialog;
import app.dialog.PulseDialog;
import app.dialog.ReportDialog;
import app.dialog.SaleEventDialog;
import app.dialog.SayHiConfirmDialog;

import com.appodeal.ads.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.innovate.IranCupid.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.feedusers.DailySetOfLikeActivity;
import com.mingle.twine.activities.feedusers.FeedFilterActivity;
import com.mingle.twine.activities.inbox.InboxConversationActivity;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.Label;
import com.mingle.twine.models.MeetCardPlayableEvent;
import com.mingle.twine.models.SaleEventCampaign;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.FeedSearchHiddenChanged;
import com.mingle.twine.models.eventbus.FeedUserFilterChanged;
import com.mingle.twine.models.eventbus.FeedUsersChangeEvent;
import com.mingle.twine.models.eventbus.InteractedUserEvent;
import com.mingle.twine.models.eventbus.RemoveFeedUserEvent;
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent;
import com.mingle.twine.models.eventbus.UserReloadedEvent;
import com.mingle.twine.room.TwineRoomDatabase;
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetCardCallback;
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetCardFeedUser;
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetCardNative;
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetCardRewardVideo;
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetCardSaleEventCampaign;
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetCardUpgradeAccount;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.mingle.twine.FragmentMeetBinding;
import databinding.ProfileSheetBinding;

import dates.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import maintabs.BaseFragment;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

import prefs.AppPreferences;
import session.SessionManager;
import prefs.UserPreferences;

import app.dialog.OptionDialogFragment;

import repository.FeedRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import rx.AppSchedulers;

import analytics.Analytics;

import utils.BlockUtils;
import app.common.ErrorLogger;

import widgets.LabelViewFactory;
import widgets.ViewRunner;

/**
 * Receives block and report choices from the user action dialog through onBlock and onReport, and
 * both act on currentFeedUser, the card on top.
 */
public class MeetFragment extends BaseFragment implements UserActionDialog.ActionListener {
    /**
     * Set in createContentView; most methods read it without a null check, so they run only while
     * the view exists, with resetFeed and undoLastSwipe as the guarded exceptions.
     */
    private FragmentMeetBinding binding;
    /**
     * Stays null until the profile ViewStub is first inflated; the NAMEANDAGE handler uses that
     * null to choose between inflating and just showing, and restartFeed and hideProfileSheet skip
     * the sheet while it is null.
     */
    private ProfileSheetBinding profileBinding;

    /**
     * True while a page request runs; loadMoreUsers returns early while it is set, so overlapping
     * triggers from onCardsRemaining and onFeedLoaded start only one request.
     */
    private boolean loading;
    /**
     * Handle of the latest page request, kept so restartFeed can dispose it before fetching page 1
     * again.
     */
    private Disposable pageRequest;
    /**
     * Next page to request, counted from 1; it advances only after a successful load and returns
     * to 1 only in restartFeed, since resetFeed leaves it alone.
     */
    private int page = 1;
    /**
     * Count of feed-user cards added since the last reset; maybeAddNativeAd gets it as the
     * position of the card just added.
     */
    private int cardIndex = 0;
    /**
     * cardIndex at which the last promo or native ad card went in; 0 means no slot has been filled
     * since the last reset.
     */
    private int nativeAdIndex = 0;
    /**
     * Spacing, in feed-user cards, between ad slots; read once when the fragment is constructed.
     */
    private final int adInterval = AdManager.getInterval(AdManager.Placement.MEET);
    private FeedUser currentFeedUser;
    /**
     * Set on the first checkPromoPopup run for a signed-in non-premium user and never cleared
     * here, so the pulse dialog check runs at most once per fragment instance.
     */
    private boolean promoChecked;
    /**
     * Each of the three shown flags lets its promo card be added at most once; restartFeed clears
     * all three, resetFeed keeps them, and the UserReloadedEvent handler clears the sale and
     * upgrade ones.
     */
    private boolean rewardVideoShown;
    private boolean upgradePromptShown;
    private boolean saleEventShown;
    /**
     * Set from outside through setPendingSwipeSetup and consumed by onResume, which then runs
     * setupSwipeView once more.
     */
    private boolean pendingSwipeSetup;

    private BottomSheetBehavior.BottomSheetCallback sheetCallback;
    /**
     * Bound to the looper of the thread that constructs the fragment; carries the delayed splash
     * check and the delayed card return.
     */
    private final Handler handler = new Handler();
    /**
     * Kept in a field so sendHi posts the same Runnable instance each time.
     */
    private final Runnable deferredAction = this::showPendingDialogLater;

    /**
     * Shared by every card added to the stack. When a card reports being shown, its user becomes
     * currentFeedUser, the target of block, report, options and sheet events, and the host
     * activity is asked to reload the current user.
     */
    private final MeetCardCallback cardCallback = new MeetCardCallback() {
        @Override
        public void onCardShown(@Nullable FeedUser user) {
            currentFeedUser = user;
            // The host is cast to BaseTwineActivity, so any other host type throws a
            // ClassCastException here.
            runWithActivity(activity -> ((BaseTwineActivity) activity).loadCurrentUser());
        }
    };

    // ----- Data loading -----

    private void loadMoreUsers() {
        // A missing user returns before loading is set, so a later trigger can still try once
        // someone is signed in.
        final User me = SessionManager.getInstance().getCurrentUser();
        if (loading || me == null) return;

        loading = true;
        // The full-screen spinner appears only for the first page onto an empty stack; later pages
        // load behind the cards still showing.
        if (page == 1) {
            if (binding.swipeView.getChildCount() <= 0) {
                binding.loadingView.setVisibility(View.VISIBLE);
            }
        }

        // Ids stored for this user under recent ids travel with the page number in the request.
        List recentIds = UserPreferences.getInstance().getRecentIds(getContext(), me.getId());

        // Fetch the page, drop hidden users, stamp and insert them into the database, then add
        // cards; AutoDispose ends the subscription at ON_DESTROY, so a reply arriving after that
        // touches no view.
        pageRequest = ApiService.getInstance().getFeedUsers(page, recentIds)
                .compose(AppSchedulers.applySchedulers())
                .map(MeetFragment::filterVisibleUsers)
                .flatMap(MeetFragment::saveUsersObservable)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::onLoadMorePage, this::onLoadError);
    }

    /**
     * Keeps users whose status is null or not hidden, in their original order; for example [A with
     * null status, B hidden, C visible] yields [A, C].
     */
    private static List<FeedUser> filterVisibleUsers(ArrayList<FeedUser> users) throws Exception {
        List<FeedUser> visible = new ArrayList<>();
        for (FeedUser u : users) {
            boolean hidden = u.getStatus() != null && u.getStatus().isHidden();
            if (!hidden) visible.add(u);
        }
        return visible;
    }

    /**
     * Marks each user unseen and gives it created and updated times one millisecond apart in list
     * order, so three users handled at time T get T, T+1 and T+2, distinct and ascending in page
     * order; then inserts the whole list in one call and returns it.
     */
    private static List<FeedUser> markAndSaveUsers(List<FeedUser> users) throws Exception {
        long offset = 0;
        for (FeedUser u : users) {
            u.setUnseen(true);
            long timestamp = System.currentTimeMillis() + offset;
            u.setCreatedTime(timestamp);
            u.setUpdatedTime(timestamp);
            offset++;
        }
        // Blocking insert; it runs inside the Single built by saveUsersObservable, so it executes
        // on whatever scheduler AppSchedulers applies, not inline in the map step.
        TwineRoomDatabase.getInstance(TwineApplication.getInstance()).feedUserDao().insertAll(users);
        return users;
    }

    /**
     * Wraps the stamping and insert in a Single so flatMap can chain it after filtering; it emits
     * the same list, now stamped.
     */
    private static SingleSource<List<FeedUser>> saveUsersObservable(List<FeedUser> users) throws Exception {
        return Single.fromCallable(() -> markAndSaveUsers(users)).compose(AppSchedulers.applySchedulers());
    }

    /**
     * page advances only here, on success. onLoadError ends the spinner and judges the empty state
     * the same way, then clears loading, so the next trigger retries the same page. Empty state is
     * judged after the new cards are added, so an empty page onto an empty stack shows emptyView.
     */
    private void onLoadMorePage(List<FeedUser> users) throws Exception {
        page++;
        binding.loadingView.setVisibility(View.GONE);
        addFeedUserCards(users);
        setEmptyState(binding.swipeView.getChildCount() <= 0);
        loading = false;
    }

    /**
     * The Throwable is not inspected; only the spinner, the empty state and the loading flag
     * change.
     */
    private void onLoadError(Throwable t) throws Exception {
        binding.loadingView.setVisibility(View.GONE);
        setEmptyState(binding.swipeView.getChildCount() <= 0);
        loading = false;
    }

    /**
     * Adds one card per user in list order and after each asks maybeAddNativeAd whether an ad or
     * promo card belongs right behind it; a null or empty list adds nothing and leaves cardIndex
     * unchanged.
     */
    private void addFeedUserCards(List<FeedUser> users) {
        if (users == null) return;
        for (FeedUser u : users) {
            binding.swipeView.addView(new MeetCardFeedUser(binding.swipeView, u, cardCallback));
            maybeAddNativeAd(cardIndex);
            cardIndex++;
        }
    }

    // ----- Feed lifecycle -----

    private void loadCachedFeed() {
        // Reads the users already stored through FeedRepository on the AppSchedulers threads and
        // hands them to onFeedLoaded; the subscription ends at ON_DESTROY.
        FeedRepository.loadCached().compose(AppSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::onFeedLoaded);
    }

    /**
     * An empty cache goes straight to the network. A cache of 8 or fewer users is shown and topped
     * up with a page request, the same threshold onCardsRemaining uses; for example 5 cached users
     * add 5 cards then call loadMoreUsers, while 20 add 20 cards and fetch nothing yet.
     */
    private void onFeedLoaded(List<FeedUser> users) throws Exception {
        if (AccountUtils.isEmpty(users)) {
            loadMoreUsers();
        } else {
            addFeedUserCards(users);
            if (users.size() <= 8) loadMoreUsers();
        }
    }

    /**
     * Empties the stack and refills it from the stored feed without touching page or the promo
     * shown flags, so the next network request continues from the current page; returns quietly
     * before the view exists.
     */
    private void resetFeed() {
        if (binding == null) return;
        binding.swipeView.removeAllViews();
        // Clearing loading lets onFeedLoaded or onCardsRemaining start a request straight away;
        // pageRequest itself is left running.
        loading = false;
        cardIndex = 0;
        nativeAdIndex = 0;
        loadCachedFeed();
    }

    /**
     * Full restart for a changed filter: disposes the running request, returns page, both indexes
     * and all three promo flags to their start, empties the stack and asks the network for page 1
     * rather than the cache, which reloadOnFilterChange has just cleared. An open profile sheet is
     * hidden together with its overlay.
     */
    private void restartFeed() {
        // A page still in flight belongs to the old filter; it is dropped so page 1 is fetched.
        if (pageRequest != null) pageRequest.dispose();
        loading = false;
        page = 1;
        cardIndex = 0;
        nativeAdIndex = 0;
        rewardVideoShown = false;
        upgradePromptShown = false;
        saleEventShown = false;
        binding.swipeView.removeAllViews();
        // Page 1 onto an empty stack, so loadMoreUsers also shows the spinner.
        loadMoreUsers();
        if (profileBinding != null) {
            binding.profileOverlay.setVisibility(View.GONE);
            BottomSheetBehavior b = findBottomSheetBehavior(profileBinding.bottomSheet);
            if (b != null) b.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Clears the stored feed first and restarts only after that completes, so the clear cannot
     * land after the new page's insert; on error the failure is logged and the feed is not
     * restarted.
     */
    private void reloadOnFilterChange() {
        Completable.fromAction(FeedRepository::clear)
                .compose(AppSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::restartFeed, ErrorLogger::log);
    }

    // ----- Promo ad cards -----

    private void maybeAddNativeAd(int index) {
        // Places at most one extra card after the feed card at index. The first slot opens once
        // index reaches adInterval - 1, later ones once index is adInterval past the last slot; a
        // promo card from addPromoCardIfNeeded wins, otherwise a ready native ad is used. With
        // adInterval 5 the slots fall at 4, 9, 14; if nothing is available at 4 it retries at 5, 6
        // and so on until something is placed.
        if (SessionManager.getInstance().getCurrentUser() == null) return;

        if (nativeAdIndex == 0) {
            if (index >= adInterval - 1) {
                if (addPromoCardIfNeeded()) {
                    // Recording the index pushes the next slot adInterval cards further on.
                    nativeAdIndex = index;
                } else if (AdManager.isNativeAdReady()) {
                    NativeAd ad = AdManager.getNativeAd();
                    // A null ad here, even after isNativeAdReady, uses no slot, so the next card
                    // retries.
                    if (ad != null) {
                        nativeAdIndex = index;
                        binding.swipeView.addView(new MeetCardNative(ad, cardCallback));
                    }
                }
            }
        } else if (index >= nativeAdIndex + adInterval) {
            if (addPromoCardIfNeeded()) {
                nativeAdIndex = index;
            } else if (AdManager.isNativeAdReady()) {
                NativeAd ad = AdManager.getNativeAd();
                if (ad != null) {
                    nativeAdIndex = index;
                    binding.swipeView.addView(new MeetCardNative(ad, cardCallback));
                }
            }
        }
    }

    /**
     * Adds at most one promo card, tried in this order: reward video, sale event, upgrade. Reward
     * video and upgrade wait until the account is at least promoDelayHours old, the sale card does
     * not. Returns true when a card was added so the caller counts the slot as used; with no app
     * settings or no creation date nothing is added.
     */
    private boolean addPromoCardIfNeeded() {
        User me = SessionManager.getInstance().getCurrentUser();
        if (me == null || me.getAppSetting() == null) return false;

        // Current wall-clock time in milliseconds, compared against the account creation time.
        long millis = Calendar.getInstance().getTime().getTime();
        if (!TextUtils.isEmpty(me.getCreatedAt())) {
            Date created = DateUtils.parse(me.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            // An unparsable date counts as epoch 0, which makes the account look old enough for
            // any delay.
            long createdMillis = created != null ? created.getTime() : 0;

            // Whole hours since account creation compared against the configured delay
            boolean afterRegistration = ((millis - createdMillis) / (1000 * 60 * 60)) >= me.getAppSetting().getPromoDelayHours();

            // For example, created 30 hours ago with promoDelayHours 24 gives 108,000,000 /
            // 3,600,000 = 30, which is at least 24; at 23.9 hours the integer division gives 23
            // and the check fails. The reward card also needs a video left, the card not
            // dismissed, the feature on for this user and the limit not reached, and it shows the
            // remaining count.
            if (afterRegistration && !rewardVideoShown
                    && UserAccountManager.getInstance().getRewardVideoCount() > 0
                    && !UserAccountManager.getInstance().isRewardVideoCardDismissed()
                    && me.isRewardVideoEnabled()
                    && !UserAccountManager.getInstance().isRewardVideoLimitReached()) {
                binding.swipeView.addView(new MeetCardRewardVideo(binding.swipeView, UserAccountManager.getInstance().getRewardVideoCount(), cardCallback));
                rewardVideoShown = true;
                return true;
            }

            // The sale card ignores the registration delay but needs an available upgrade, an
            // active sale and no earlier dismissal.
            if (!saleEventShown && me.isUpgradeAvailable()
                    && UserAccountManager.getInstance().isSaleEventActive()
                    && !UserAccountManager.getInstance().isSaleEventCardDismissed()) {
                SaleEventCampaign sale = UserAccountManager.getInstance().getSaleEventCampaign();
                binding.swipeView.addView(new MeetCardSaleEventCampaign(binding.swipeView, sale, cardCallback));
                saleEventShown = true;
                return true;
            }

            // The upgrade card is offered only while no sale is active, so the sale and upgrade
            // cards never compete for one sale state; the UserReloadedEvent handler rebuilds the
            // feed when that state flips.
            if (afterRegistration && !upgradePromptShown && me.isUpgradeAvailable()
                    && !UserAccountManager.getInstance().isSaleEventActive()
                    && !UserAccountManager.getInstance().isUpgradeCardDismissed()) {
                binding.swipeView.addView(new MeetCardUpgradeAccount(binding.swipeView, cardCallback));
                upgradePromptShown = true;
                return true;
            }
        }

        return false;
    }

    // ----- Card interactions -----

    private void likeFeedUser(FeedUser target, ImageView likeImage, boolean isFromLikeButton) {
        // Hands the like to likeUser together with the host activity obtained through
        // runWithActivity.
        runWithActivity(activity -> likeUser(target, isFromLikeButton, likeImage, activity));
    }

    /**
     * Handles a like from either the card's like button (isFromLikeButton true) or a swipe-in. A
     * button tap must swipe the card away itself with doSwipe(true); a swipe-in has already moved
     * the card, so its refusal paths put it back through scheduleDelayedSwipe instead.
     */
    private void likeUser(FeedUser target, boolean isFromLikeButton, ImageView likeImage, FragmentActivity activity) {
        User me = SessionManager.getInstance().getCurrentUser();
        if (me == null || target == null) return;

        // An already-liked target is not liked again. Only a button tap still calls
        // swipeView.doSwipe(true); a swipe-in just returns.
        if (target.isLiked()) {
            if (isFromLikeButton) binding.swipeView.doSwipe(true);
            return;
        }

        // When interaction is not allowed, a swipe-in also schedules putCardBack 600 ms later,
        // and the upload prompt is shown.
        if (!me.canInteract()) {
            if (!isFromLikeButton) scheduleDelayedSwipe();
            showUploadPrompt();
            return;
        }

        // A blocked target gets an unblock dialog instead of a like; the like is not sent again
        // after unblocking.
        if (BlockUtils.contains(me.getBlockedUserIds(), target.getId())) {
            DialogHelper.showUnblockDialog(activity, "",
                    getString(R.string.tw_unblock_required),
                    v -> unblockFromLike(activity, target, v), null);
            if (!isFromLikeButton) scheduleDelayedSwipe();
            return;
        }

        // Success order: swipe the card away (button only), mark the target seen, tag the
        // analytics source, send the like through the activity, then fill the heart icon.
        if (isFromLikeButton) binding.swipeView.doSwipe(true);
        markSeen(target);
        Analytics.source = "meet";
        ((BaseTwineActivity) activity).likeUser(target, true, "ALL_SCREEN");
        likeImage.setImageResource(R.drawable.ic_heart_filled);
    }

    /**
     * Clears the unseen flag and passes the user to UserAccountManager.updateFeedUser with false;
     * a null target is ignored.
     */
    private void markSeen(FeedUser target) {
        if (target != null) {
            target.setUnseen(false);
            UserAccountManager.getInstance().updateFeedUser(target, false);
        }
    }

    private void sayHiToUser(FeedUser target, ImageView swipeHiImage, ImageView swipeLikeImage) {
        // Hands the tap to handleHiTap together with the host activity obtained through
        // runWithActivity.
        runWithActivity(activity -> handleHiTap(target, swipeHiImage, swipeLikeImage, activity));
    }

    /**
     * Checks run in order: signed in, allowed to interact, enough credits, not blocked, then
     * first-time confirmation. Unlike likeUser it never puts a card back, since a hi always starts
     * from a tap.
     */
    private void handleHiTap(FeedUser target, ImageView swipeHiImage, ImageView swipeLikeImage, FragmentActivity activity) {
        User me = SessionManager.getInstance().getCurrentUser();
        if (me == null || target == null) return;

        if (!me.canInteract()) {
            showUploadPrompt();
            return;
        }

        // Compares credits with the configured say-hi cost. Users who are short get the get-coins
        // dialog (cause "say_hi") and nothing is sent.
        if (me.getCredits() < me.getAppSetting().getSayHiSetting().getCost()) {
            // For example 3 credits against a cost of 5 opens this dialog, while 5 against 5
            // passes on.
            DialogHelper.showGetCoinsDialog(activity, "say_hi");
            return;
        }

        if (BlockUtils.contains(me.getBlockedUserIds(), target.getId())) {
            DialogHelper.showUnblockDialog(activity, "",
                    getString(R.string.tw_unblock_required),
                    v -> unblockFromHi(activity, target, v), null);
            return;
        }

        // The confirmation dialog appears only the first time. The counter is raised before
        // showing, so a dismissed dialog still counts. The hi is sent on confirm; cancel sends
        // nothing.
        if (AppPreferences.getInstance().getSayHiDialogCount(activity) < 1) {
            AppPreferences.getInstance().setSayHiDialogCount(activity, AppPreferences.getInstance().getSayHiDialogCount(activity) + 1);
            DialogHelper.showSayHiConfirmDialog(activity, target, new SayHiConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    performHi(target, swipeHiImage, swipeLikeImage);
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            performHi(target, swipeHiImage, swipeLikeImage);
        }
    }

    private void performHi(FeedUser target, ImageView swipeHiImage, ImageView swipeLikeImage) {
        // Gets the activity again at the moment of sending, which matters when the call comes
        // later from the confirm dialog.
        runWithActivity(activity -> sendHi(swipeHiImage, target, swipeLikeImage, activity));
    }

    /**
     * Sends only through a BaseTwineActivity host. Posts deferredAction to run 400 ms later, turns
     * the hi icon green, swipes the card away as accepted, marks the target seen and sends the hi;
     * if the session already counts the target as liked, the heart fills too.
     */
    private void sendHi(ImageView swipeHiImage, FeedUser target, ImageView swipeLikeImage, FragmentActivity activity) {
        if (!(activity instanceof BaseTwineActivity)) return;
        handler.postDelayed(deferredAction, 400);
        if (swipeHiImage != null) swipeHiImage.setImageResource(R.drawable.tw_ic_hi_green);
        binding.swipeView.doSwipe(true);
        markSeen(target);
        Analytics.source = "meet";
        ((BaseTwineActivity) activity).sayHi(target, "ALL_SCREEN");
        if (SessionManager.getInstance().isLikedUser(target.getId())) {
            swipeLikeImage.setImageResource(R.drawable.ic_heart_filled);
        }
    }

    private void messageUser(FeedUser target) {
        runWithActivity(activity -> openChat(target, activity));
    }

    /**
     * Opens the conversation screen with the target's id, app name, name, avatar, gender and
     * online state, tagged with source "meet"; the host must be a BaseTwineActivity for the cast
     * to succeed.
     */
    private static void openChat(FeedUser target, FragmentActivity activity) {
        User me = SessionManager.getInstance().getCurrentUser();
        if (me == null || target == null) return;
        String source = "meet";
        InboxConversationActivity.start((BaseTwineActivity) activity,
                target.getId(), target.getAppName(), target.getName(), target.getAvatarUrl(),
                target.getGender(), target.isOnline(), true, source);
    }

    /**
     * Opens the report dialog for the card on top, using its id, app name and name.
     */
    private void reportUser(FragmentActivity activity) {
        ReportDialog.show(activity, currentFeedUser.getId(), currentFeedUser.getAppName(), currentFeedUser.getName());
    }

    /**
     * Unblocks the target and updates the credits of its conversation; the clicked view is not
     * used.
     */
    private static void unblockFromLike(FragmentActivity activity, FeedUser target, View v) {
        BaseTwineActivity base = (BaseTwineActivity) activity;
        base.unblockUserRequest(target.getId());
        base.updateCredits(target.getUserId(), target.getConversationId());
    }

    /**
     * Same body as unblockFromLike.
     */
    private static void unblockFromHi(FragmentActivity activity, FeedUser target, View v) {
        BaseTwineActivity base = (BaseTwineActivity) activity;
        base.unblockUserRequest(target.getId());
        base.updateCredits(target.getUserId(), target.getConversationId());
    }

    // ----- Profile sheet -----

    private void openUserOptions(FragmentActivity activity, View anchor) {
        // Shows the user options dialog with this fragment as listener, so its choices come back
        // through onBlock and onReport; does nothing before any card has been shown.
        if (currentFeedUser != null) {
            DialogHelper.showUserDialog(activity, currentFeedUser, this);
        }
    }

    /**
     * Fills and opens the profile sheet for feedUser, using profileBinding, which the NAMEANDAGE
     * path binds before calling. Each optional section (about, occupation, education, region,
     * interests, language, labels) either gets its value or has its icon, title and value hidden.
     */
    private void showProfileSheet(FeedUser feedUser) {
        FragmentActivity activity = getActivity();
        if (feedUser == null || activity == null) return;

        binding.profileOverlay.setVisibility(View.VISIBLE);
        // Rows hidden for an earlier profile show again before this one fills them.
        ViewGroup rows = (ViewGroup) profileBinding.bottomSheet.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) rows.getChildAt(i).setVisibility(View.VISIBLE);

        BottomSheetBehavior<?> sheet = findBottomSheetBehavior(profileBinding.bottomSheet);
        if (sheet != null) {
            // The callback is built once and reused across every open of the sheet.
            if (sheetCallback == null) {
                sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onSlide(View sheetView, float offset) {
                    }

                    @Override
                    public void onStateChanged(View sheetView, int newState) {
                        // On hide, scrolls the sheet back to the top, removes the overlay and
                        // posts a MeetCardProfileInfoEvent with false for the top card's id, the
                        // counterpart of the true event posted by expandProfileSheet.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            profileBinding.bottomSheet.scrollTo(0, 0);
                            binding.profileOverlay.setVisibility(View.GONE);
                            if (currentFeedUser != null) {
                                EventBus.getDefault().post(
                                        new MeetCardFeedUser.MeetCardProfileInfoEvent(currentFeedUser.getId(), false));
                            }
                        }
                    }
                };
            }
            sheet.addBottomSheetCallback(sheetCallback);
            // Each open starts collapsed, at the peek height set when the sheet first laid out.
            sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

            ViewRunner.setOnClick(profileBinding.expandButton, () -> expandProfileSheet(sheet));
            profileBinding.closeButton.setOnClickListener(v -> hideSheet(sheet, v));
        }

        profileBinding.moreButton.setOnClickListener(v -> openUserOptions(activity, v));

        // Age appears only when the user's privacy setting allows it; a padded name and age 27
        // become "<trimmed name>, 27", and Locale.US keeps the digits in ASCII.
        if (feedUser.getPrivacySetting() != null && feedUser.getPrivacySetting().isShowAge()) {
            String name = feedUser.getName().trim();
            int age = feedUser.getAge();
            profileBinding.nameAgeText.setText(String.format(Locale.US, "%s, %d", name, age));
        } else {
            profileBinding.nameAgeText.setText(feedUser.getName());
        }

        // getLocation receives the localized text to use for an unknown location.
        profileBinding.locationText.setText(feedUser.getLocation(activity.getString(R.string.tw_setting_unknown_location)));

        if (!TextUtils.isEmpty(feedUser.getAboutMe())) {
            profileBinding.aboutText.setText(feedUser.getAboutMe());
        } else {
            profileBinding.aboutIcon.setVisibility(View.GONE);
            profileBinding.aboutTitle.setVisibility(View.GONE);
            profileBinding.aboutText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(feedUser.getOccupation())) {
            profileBinding.occupationText.setText(feedUser.getOccupation());
        } else {
            profileBinding.occupationIcon.setVisibility(View.GONE);
            profileBinding.occupationTitle.setVisibility(View.GONE);
            profileBinding.occupationText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(feedUser.getEducation())) {
            profileBinding.educationText.setText(feedUser.getEducation());
        } else {
            profileBinding.educationIcon.setVisibility(View.GONE);
            profileBinding.educationTitle.setVisibility(View.GONE);
            profileBinding.educationText.setVisibility(View.GONE);
        }

        User me = SessionManager.getInstance().getCurrentUser();
        // Region appears only when the user has a country code and the app settings list countries
        // or states to look codes up in. Matching ignores case; a matched country name comes first
        // followed by a space, then a matched state name, so both matching give "<country>
        // <state>".
        if (!TextUtils.isEmpty(feedUser.getCountryCode())
                && me != null && me.getAppSetting() != null
                && (!AccountUtils.isEmpty(me.getAppSetting().getCountries()) || !AccountUtils.isEmpty(me.getAppSetting().getStates()))) {

            StringBuilder location = new StringBuilder();

            if (!AccountUtils.isEmpty(me.getAppSetting().getCountries())) {
                for (AvailableItem item : me.getAppSetting().getCountries()) {
                    if (item.getKey().equalsIgnoreCase(feedUser.getCountryCode())) {
                        location.append(item.getName());
                        location.append(" ");
                        break;
                    }
                }
            }

            if (!AccountUtils.isEmpty(me.getAppSetting().getStates())) {
                for (AvailableItem item : me.getAppSetting().getStates()) {
                    if (item.getKey().equalsIgnoreCase(feedUser.getStateCode())) {
                        location.append(item.getName());
                        break;
                    }
                }
            }

            profileBinding.regionText.setText(location.toString());
        } else {
            profileBinding.regionIcon.setVisibility(View.GONE);
            profileBinding.regionTitle.setVisibility(View.GONE);
            profileBinding.regionText.setVisibility(View.GONE);
        }

        // Each interest key is replaced by its localized name, falling back to the raw key when
        // none exists, then all are joined with ", ".
        if (!AccountUtils.isEmpty(feedUser.getInterests())) {
            List<String> interests = new ArrayList<>(feedUser.getInterests().size());
            for (String interest : feedUser.getInterests()) {
                String localized = Localization.getInterestName(interest);
                interests.add(TextUtils.isEmpty(localized) ? interest : localized);
            }
            profileBinding.interestsText.setText(TextUtils.join(", ", interests));
        } else {
            profileBinding.interestsIcon.setVisibility(View.GONE);
            profileBinding.interestsTitle.setVisibility(View.GONE);
            profileBinding.interestsText.setVisibility(View.GONE);
        }

        // A language list wins over the single code. Each code takes the first language in the app
        // settings whose key matches ignoring case; codes without a match are skipped, and the
        // text is set only when at least one matched.
        if (!AccountUtils.isEmpty(feedUser.getLanguageCodes())) {
            if (me != null && me.getAppSetting() != null) {
                List<String> languages = new ArrayList<>();
                for (String code : feedUser.getLanguageCodes()) {
                    for (AvailableItem item : me.getAppSetting().getLanguages()) {
                        if (item.getKey().equalsIgnoreCase(code)) {
                            languages.add(item.getName());
                            break;
                        }
                    }
                }
                if (!languages.isEmpty()) {
                    profileBinding.languageText.setText(TextUtils.join(", ", languages));
                }
            }
        } else if (!TextUtils.isEmpty(feedUser.getLanguageCode())
                && me != null && me.getAppSetting() != null && !AccountUtils.isEmpty(me.getAppSetting().getLanguages())) {
            // Single-code case: shows the name of the first language whose key matches.
            for (AvailableItem item : me.getAppSetting().getLanguages()) {
                if (item.getKey().equalsIgnoreCase(feedUser.getLanguageCode())) {
                    profileBinding.languageText.setText(item.getName());
                    break;
                }
            }
        } else {
            profileBinding.languageIcon.setVisibility(View.GONE);
            profileBinding.languageTitle.setVisibility(View.GONE);
            profileBinding.languageText.setVisibility(View.GONE);
        }

        if (!AccountUtils.isEmpty(feedUser.getLabels())) {
            // Old label views go before new ones are added, so labels do not pile up across
            // profiles.
            profileBinding.labelsContainer.removeAllViews();
            for (Label label : feedUser.getLabels()) {
                profileBinding.labelsContainer.addView(LabelViewFactory.create(activity, label, 0, R.color.tw_whitePrimary));
            }
        } else {
            profileBinding.labelsIcon.setVisibility(View.GONE);
            profileBinding.labelsTitle.setVisibility(View.GONE);
            profileBinding.labelsContainer.setVisibility(View.GONE);
            profileBinding.labelsContainer.removeAllViews();
        }
    }

    /**
     * Posts a MeetCardProfileInfoEvent with true for the top card's id, then expands the sheet;
     * with no card shown it does nothing.
     */
    private void expandProfileSheet(BottomSheetBehavior<?> sheet) {
        if (currentFeedUser != null) {
            EventBus.getDefault().post(new MeetCardFeedUser.MeetCardProfileInfoEvent(
                    currentFeedUser.getId(), true));
            sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Hiding fires the shared sheetCallback, which resets the scroll and the overlay; the clicked
     * view is not used.
     */
    private static void hideSheet(BottomSheetBehavior<?> sheet, View v) {
        sheet.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Hides the sheet if it was ever inflated, then swipes the top card: true sends it out as
     * accepted, false as rejected. The swipe happens even when there is no sheet.
     */
    private void hideProfileSheet(boolean like) {
        if (profileBinding != null) {
            BottomSheetBehavior<?> sheet = findBottomSheetBehavior(profileBinding.bottomSheet);
            if (sheet != null) {
                sheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }
        binding.swipeView.doSwipe(like);
    }

    /**
     * Returns the BottomSheetBehavior attached through the view's CoordinatorLayout params, or
     * null when the view is not a CoordinatorLayout child or carries another behavior.
     */
    private BottomSheetBehavior findBottomSheetBehavior(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
            if (behavior instanceof BottomSheetBehavior) {
                return (BottomSheetBehavior) behavior;
            }
        }
        return null;
    }

    // ----- Bonus & special dialogs -----

    private void showDailyOfferIfNeeded() {
        // First step of the dialog chain: a login bonus dialog at most once per day, then the sale
        // event check, then the promo check. With no bonus, or once shown today, it goes straight
        // to the sale check; otherwise the sale check waits for the bonus dialog's dismissal.
        User me = SessionManager.getInstance().getCurrentUser();
        if (me == null) return;

        // Day of year, from 1 to 366, serves as the day key; for example 1 February is 32.
        int todayDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        if (me.getLoginBonus() <= 0 || UserPreferences.getInstance().getLoginBonusDay(requireActivity(), me.getId()) == todayDate) {
            runSaleEventCheck();
            return;
        }

        // The day is recorded before the dialog is queued, so it counts as shown from this point
        // on.
        UserPreferences.getInstance().setLoginBonusDay(requireActivity(), me.getId(), todayDate);
        LoginBonusDialog dialog = LoginBonusDialog.newInstance(me.getLoginBonus());
        dialog.setDismissListener(this::runSaleEventCheck);
        PendingUiQueue.getInstance().enqueue(dialog);
    }

    private void checkDailyLikeBonus() {
        // Reads and updates the preferences on the io scheduler, then on the main thread starts
        // the daily set screen when asked to; the subscription ends at the lifecycle's ON_DESTROY.
        Maybe.fromCallable(this::shouldShowDailyLikeSet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::showDailySetOfLike);
    }

    /**
     * Returns true at most once per day-of-year value per user while the feature is on, writing
     * today's day before returning, so a second call the same day gives false.
     */
    private Boolean shouldShowDailyLikeSet() throws Exception {
        User me = SessionManager.getInstance().getCurrentUser();
        if (me != null) {
            int userId = me.getId();
            if (UserPreferences.getInstance().isDailyLikeSetEnabled(requireActivity(), userId)) {
                int todayDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                if (UserPreferences.getInstance().getDailyLikeSetDay(requireActivity(), userId) != todayDate) {
                    UserPreferences.getInstance().setDailyLikeSetDay(requireActivity(), userId, todayDate);
                    return true;
                }
            }
        }
        return false;
    }

    private void showDailySetOfLike(Boolean show) throws Exception {
        if (show) DailySetOfLikeActivity.start(requireActivity());
    }

    private void showPendingDialogLater() {
        // Target of deferredAction, which sendHi posts 400 ms ahead.
        runWithActivity(MeetFragment::showPendingDialog);
    }

    private static void showPendingDialog(FragmentActivity activity) {
        // The flag is cleared right after the splash dialog is shown, so it appears once per
        // setting of the flag.
        if (AppPreferences.getInstance().shouldShowSplashDialog(activity)) {
            DialogHelper.showSplashDialog();
            AppPreferences.getInstance().setShowSplashDialog(activity, false);
        }
    }

    private void runSaleEventCheck() {
        runWithActivity(this::checkSaleEvent);
    }

    /**
     * Second step of the chain. The campaign is read on the calling thread, the eligibility test
     * runs on the AppSchedulers threads, and showSaleEventPopup either queues the popup or moves
     * on to the promo check; an error is printed and ends the chain there.
     */
    private void checkSaleEvent(FragmentActivity activity) {
        User me = SessionManager.getInstance().getCurrentUser();
        if (me == null) return;

        SaleEventCampaign sale = UserAccountManager.getInstance().getSaleEventCampaign();
        Single.fromCallable(() -> shouldShowSaleEvent(sale, activity, me))
                .compose(AppSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(show -> showSaleEventPopup(sale, activity, me, show),
                        Throwable::printStackTrace);
    }

    /**
     * Needs a campaign that exists and is active, the popup feature enabled and no record of the
     * popup for this user.
     */
    private static Boolean shouldShowSaleEvent(SaleEventCampaign sale, FragmentActivity activity, User me) throws Exception {
        return sale != null
                && sale.isActive()
                && UserAccountManager.getInstance().isSaleEventPopupEnabled()
                && !UserAccountManager.getInstance().isSaleEventPopupShown(activity, me.getId());
    }

    private void showSaleEventPopup(SaleEventCampaign sale, FragmentActivity activity, User me, Boolean show) throws Exception {
        if (show) {
            SaleEventDialog dialog = SaleEventDialog.create(sale.getColor(), sale.getImageUrl(), sale.getEndTime());
            dialog.setPrimaryClickListener(v -> openPowerAccount(activity, dialog, v));
            dialog.setSecondaryClickListener(v -> claimSaleEvent(activity, me, dialog, v));
            // The dismiss listener carries on with the promo check, so the chain continues
            // whichever button closes the popup.
            dialog.setDismissListener(this::runPromoCheck);
            PendingUiQueue.getInstance().enqueue(dialog);
        } else {
            runPromoCheck();
        }
    }

    private void openPowerAccount(FragmentActivity activity, SaleEventDialog dialog, View v) {
        // The primary button opens the power account screen with source "sale_event_popup" and
        // does not record the popup as shown.
        startActivity(PowerAccountActivity.newIntent(activity, "sale_event_popup"));
        dialog.dismissAllowingStateLoss();
    }

    private static void claimSaleEvent(FragmentActivity activity, User me, SaleEventDialog dialog, View v) {
        // The secondary button records the popup as shown for this user, so shouldShowSaleEvent
        // returns false from then on.
        UserAccountManager.getInstance().setSaleEventPopupShown(activity, me.getId());
        dialog.dismissAllowingStateLoss();
    }

    private void runPromoCheck() {
        runWithActivity(this::checkPromoPopup);
    }

    /**
     * Last step of the chain, also run when search becomes visible again. Premium users are
     * skipped, and promoChecked lets only the first qualifying call reach the pulse flag.
     */
    private void checkPromoPopup(FragmentActivity activity) {
        User me = SessionManager.getInstance().getCurrentUser();
        if (promoChecked || me == null || me.isPremium()) return;

        promoChecked = true;
        Single.fromCallable(() -> consumeDialogFlag(activity))
                .compose(AppSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(show -> showPulseDialog(activity, show),
                        Throwable::printStackTrace);
    }

    /**
     * Reads and clears the pulse flag in one step, so one setting of the flag yields one dialog.
     */
    private static Boolean consumeDialogFlag(FragmentActivity activity) throws Exception {
        boolean isShow = AppPreferences.getInstance().shouldShowPulseDialog(activity);
        if (isShow) AppPreferences.getInstance().setShowPulseDialog(activity, false);
        return isShow;
    }

    private static void showPulseDialog(FragmentActivity activity, Boolean show) throws Exception {
        if (show) {
            // commitAllowingStateLoss lets the dialog be added even after the activity saved its
            // state, at the cost of the addition not surviving a restore.
            activity.getSupportFragmentManager().beginTransaction().add(new PulseDialog(), null).commitAllowingStateLoss();
        }
    }

    private void showUploadPrompt() {
        runWithActivity(MeetFragment::showUploadDialog);
    }

    /**
     * Shows the option dialog tagged with its class name; its action button asks the host to open
     * media, but only when the host is a BaseTwineActivity.
     */
    private static void showUploadDialog(FragmentActivity activity) {
        OptionDialogFragment dialog = new OptionDialogFragment();
        dialog.setOnActionClickListener(v -> openMyMedia(activity, v));
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(dialog, OptionDialogFragment.class.getName());
        ft.commitAllowingStateLoss();
    }

    private static void openMyMedia(FragmentActivity activity, View v) {
        if (activity instanceof BaseTwineActivity) {
            ((BaseTwineActivity) activity).openMediaOrWait();
        }
    }

    // ----- UI helpers -----

    private void setupSwipeView() {
        // Runs after swipeView has been laid out, from onViewCreated through doOnLayout, so
        // getWidth and getHeight give real sizes for the card decor. Three cards show at once,
        // undo is on, which undoLastSwipe and putCardBack rely on, and the swipe-out and swipe-in
        // layouts appear while dragging.
        binding.swipeView.enableTouchSwipe();
        binding.swipeView.getBuilder()
                .setDisplayViewCount(3)
                .setIsUndoEnabled(true)
                .setWidthSwipeDistFactor(15f)
                .setHeightSwipeDistFactor(15f)
                .setSwipeDecor(new SwipeDecor()
                        .setViewWidth(binding.swipeView.getWidth())
                        .setViewHeight(binding.swipeView.getHeight())
                        .setViewGravity(Gravity.TOP)
                        .setSwipeAnimTime(350)
                        .setSwipeMaxChangeAngle(1f)
                        .setSwipeRotationAngle(15)
                        .setRelativeScale(0f)
                        .setSwipeOutMsgLayoutId(R.layout.meet_card_swipe_out)
                        .setSwipeInMsgLayoutId(R.layout.meet_card_swipe_in));
    }

    private void setEmptyState(boolean isEmpty) {
        // Shows either the card stack or the empty view, never both.
        binding.swipeView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    private void runDelayedSwipe() {
        runWithActivity(this::putCardBack);
    }

    private void putCardBack(FragmentActivity activity) {
        // Undoes the last swipe, bringing back a card that was swiped in but not liked.
        binding.swipeView.undoLastSwipe();
    }

    private void scheduleDelayedSwipe() {
        // putCardBack runs 600 ms after scheduling.
        handler.postDelayed(this::runDelayedSwipe, 600);
    }

    public void undoLastSwipe() {
        // Public hook to undo the last swipe; ignored before the view exists.
        if (binding != null) binding.swipeView.undoLastSwipe();
    }

    public void setPendingSwipeSetup(boolean pending) {
        // Lets a caller ask for setupSwipeView to run again at the next onResume.
        pendingSwipeSetup = pending;
    }

    // ----- Fragment lifecycle -----

    @Override
    protected View createContentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMeetBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order: defer swipe setup to first layout, register the remaining-cards listener before
        // any card is added, load the cached feed, start the dialog chain and the daily like
        // check, then wire the filter button, debounced at 300 ms.
        super.onViewCreated(view, savedInstanceState);
        AccountUtils.doOnLayout(binding.swipeView, this::setupSwipeView);
        binding.swipeView.addItemRemoveListener(MeetFragment.this::onCardsRemaining);
        loadCachedFeed();
        showDailyOfferIfNeeded();
        checkDailyLikeBonus();

        binding.filterButton.setOnClickListener(new DebouncedClickListener(300) {
            // Opens the filter screen; here only a FeedUserFilterChanged event restarts the feed.
            private void openFilter(FragmentActivity a) {
                startActivity(new Intent(a, FeedFilterActivity.class));
            }

            @Override
            public void onDebouncedClick(@Nullable View v) {
                runWithActivity(this::openFilter);
            }
        });
    }

    /**
     * Called with the count left after a card goes. At 8 or fewer it asks for more, ignored while
     * a request runs; at 0 it shows the spinner if a request is running, otherwise the empty view.
     * For example 3 left triggers a load, and 0 left with loading false shows emptyView.
     */
    private void onCardsRemaining(int remaining) {
        if (remaining <= 8) loadMoreUsers();
        if (remaining <= 0) {
            if (loading) {
                binding.loadingView.setVisibility(View.VISIBLE);
            } else {
                setEmptyState(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingSwipeSetup) {
            // The flag is cleared before setup, so one request causes one setup.
            pendingSwipeSetup = false;
            setupSwipeView();
        }
    }

    @Override
    public void onBlock() {
        // Blocks the user on the top card; with no card shown it does nothing.
        if (currentFeedUser != null) blockUser(currentFeedUser);
    }

    @Override
    public void onReport() {
        runWithActivity(this::reportUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MeetCardFeedUser.MeetCardInteractEvent event) {
        // Events without a user are ignored; the action checks below are independent, so an event
        // runs the handler for its own action.
        if (event == null || event.getFeedUser() == null) return;

        if (event.action == MeetCardFeedUser.MeetCardInteractEvent.ACTION.HI) {
            sayHiToUser(event.getFeedUser(), event.getHiImage(), event.getLikeImage());
        }
        if (event.action == MeetCardFeedUser.MeetCardInteractEvent.ACTION.LIKE) {
            likeFeedUser(event.getFeedUser(), event.getLikeImage(), true);
        }
        if (event.action == MeetCardFeedUser.MeetCardInteractEvent.ACTION.MESSAGE) {
            messageUser(event.getFeedUser());
        }
        if (event.action == MeetCardFeedUser.MeetCardInteractEvent.ACTION.NAMEANDAGE) {
            // First open: inflate the stub and continue in onProfileStubInflated, which shows the
            // sheet once it is bound; later opens reuse profileBinding.
            if (profileBinding == null) {
                ViewStub stub = binding.profileStub.getViewStub();
                if (stub != null) {
                    stub.setOnInflateListener((s, v) -> onProfileStubInflated(event, s, v));
                    stub.inflate();
                }
            } else {
                showProfileSheet(event.getFeedUser());
            }
        }
        if (event.action == MeetCardFeedUser.MeetCardInteractEvent.ACTION.SWIPEDOUT) {
            // The card already left, so it is marked seen and hideProfileSheet closes the sheet
            // with a reject swipe.
            markSeen(event.getFeedUser());
            hideProfileSheet(false);
        }
        if (event.action == MeetCardFeedUser.MeetCardInteractEvent.ACTION.SWIPEDIN) {
            // A swipe-in is a like with isFromLikeButton false, so a refused like puts the card
            // back.
            likeFeedUser(event.getFeedUser(), event.getLikeImage(), false);
        }
    }

    private void onProfileStubInflated(MeetCardFeedUser.MeetCardInteractEvent event, ViewStub s, View v) {
        // Binds the inflated sheet, makes it hideable and starts it hidden, so it stays out of
        // sight until showProfileSheet collapses it.
        profileBinding = ProfileSheetBinding.bind(v);
        BottomSheetBehavior<?> sheet = findBottomSheetBehavior(profileBinding.bottomSheet);
        if (sheet != null) {
            sheet.setHideable(true);
            sheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        profileBinding.bottomSheet.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View sheetView, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (sheetView.getMeasuredWidth() > 0 && sheetView.getMeasuredHeight() > 0) {
                    // Runs once: the listener removes itself at the first layout with a non-zero
                    // measured size and passes that height to setPeekHeight.
                    profileBinding.bottomSheet.removeOnLayoutChangeListener(this);
                    BottomSheetBehavior<?> b = findBottomSheetBehavior(profileBinding.bottomSheet);
                    // The peek height equals the full measured height, so the collapsed state
                    // shows the whole sheet as first laid out.
                    if (b != null) b.setPeekHeight(sheetView.getMeasuredHeight());
                }
            }
        });
        showProfileSheet(event.getFeedUser());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posts MeetCardPlayableEvent with true on start and false on stop, marking the started
        // period for the cards' listeners.
        EventBus.getDefault().post(new MeetCardPlayableEvent(true));
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().post(new MeetCardPlayableEvent(false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedUserFilterChanged event) {
        // A changed filter clears the stored feed and restarts from page 1.
        reloadOnFilterChange();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPowerAccountUpdatedEvent event) {
        // Account type changed: rebuild from the stored feed, keeping the current page.
        resetFeed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedUsersChangeEvent event) {
        // Stored feed changed: rebuild the stack from it.
        resetFeed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserReloadedEvent event) {
        // The feed is rebuilt only when the
        // placed card no longer fits: an upgrade card while a sale is now active, or a sale card
        // after it ended. Both flags are cleared so the fitting card can be placed again.
        boolean saleActive = UserAccountManager.getInstance().isSaleEventActive();
        // For example, an upgrade card was placed, then a reload reports a sale active: both flags
        // clear and resetFeed lets the next slot take the sale card instead.
        if ((saleActive && upgradePromptShown) || (!saleActive && saleEventShown)) {
            upgradePromptShown = false;
            saleEventShown = false;
            resetFeed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedSearchHiddenChanged event) {
        // Runs the promo check when search becomes visible again; promoChecked keeps it to a
        // single qualifying run.
        if (!event.isHidden()) runPromoCheck();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InteractedUserEvent event) {
        // Only events about the user on the top card matter; other users are ignored.
        if (currentFeedUser != null && currentFeedUser.getId() == event.getUserId()) {
            // Closes the sheet and passes true to swipeView.doSwipe when the shown user was liked or
            // greeted elsewhere.
            if (event.getInteraction().isLiked() || event.getInteraction().isSaidHi()) {
                hideProfileSheet(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemoveFeedUserEvent event) {
        // Closes the sheet and passes false to swipeView.doSwipe when the shown user is removed from the
        // feed.
        if (currentFeedUser != null && currentFeedUser.getId() == event.getUserId()) {
            hideProfileSheet(false);
        }
    }
}
