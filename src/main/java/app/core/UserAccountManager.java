/*
 * Process-wide singleton for the signed-in account's in-memory state. The fans and viewed-me
 * lists, the feed users keyed by id, the blocked ids and the cached onboarding and reward status
 * are guarded by the instance's monitor, which LocalCache.clear also locks. Saved feed users also
 * go to the Room database, and refreshFeedUser swaps them into the lists. The user comes from
 * SessionManager, and a few markers are kept in the app preferences. Uploads and the sync call
 * send the server's answer back to SessionManager. The simple flags and setters use no lock.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.mingle.global.model.response.ActionTokenSettingResponse;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.DiscountReward;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.OnBoarding;
import com.mingle.twine.models.RandomRewardStatus;
import com.mingle.twine.models.SaleEventCampaign;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.room.TwineRoomDatabase;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import api.ApiService;
import app.common.ErrorLogger;
import io.reactivex.Single;
import prefs.AppPreferences;
import session.SessionManager;

/** The account's in-memory state: cached feeds and feed users, onboarding, pending uploads, promo flags. */
public class UserAccountManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final UserAccountManager INSTANCE = new UserAccountManager();
    /**
     * Seven days in milliseconds: 604,800,000.
     */
    private static final long FEEDBACK_INTERVAL_MS = 7L * 24 * 60 * 60 * 1000;
    /**
     * Keyed by user id; read and written only under this instance's lock.
     */
    private final SparseArray<FeedUser> feedUsers = new SparseArray<>();
    private final List<FeedUser> myFanFeeds = new ArrayList<>();
    private final List<FeedUser> viewedMeFeeds = new ArrayList<>();
    private final Set<Integer> blockedUserIds = new HashSet<>();
    /**
     * Number of uploads in flight; atomic because the decrement runs on whatever thread finishes
     * the request.
     */
    private final AtomicInteger uploads = new AtomicInteger();
    private final LocalCache localCache = new LocalCache();
    private OnBoarding onBoarding;
    private RandomRewardStatus randomRewardStatus;
    /**
     * Held weakly, so a destroyed activity can still be garbage collected.
     */
    private WeakReference<Activity> mainActivity = new WeakReference<>(null);
    private boolean feedbackPending, online, saleEventCardShown;
    private int lastMatchedUserId, fansUnlockCount;

    public static UserAccountManager getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return TwineApplication.getInstance();
    }

    private static User user() {
        return SessionManager.getInstance().getCurrentUser();
    }

    // ----- feed users -----

    public synchronized FeedUser getFeedUser(int userId) {
        return feedUsers.get(userId);
    }

    public void saveFeedUser(FeedUser feedUser) {
        saveFeedUser(feedUser, true);
    }

    /** Keeps the feed user and stores it in the database; refresh also updates the cached lists. */
    public void saveFeedUser(FeedUser feedUser, boolean refresh) {
        if (feedUser == null) return;
        // Only the map update is locked; the database insert below runs outside the lock, on the
        // caller's thread.
        synchronized (this) {
            feedUsers.put(feedUser.getUserId(), feedUser);
        }
        try {
            TwineRoomDatabase.getInstance(context()).feedUserDao().insertAll(Collections.singletonList(feedUser));
        } catch (RuntimeException e) {
            ErrorLogger.logThrowable(e);
        }
        // Passing false stores the user without touching the fans and viewed-me lists.
        if (refresh) refreshFeedUser(feedUser);
    }

    public void updateFeedUser(FeedUser feedUser, boolean refresh) {
        saveFeedUser(feedUser, refresh);
    }

    /** Replaces the cached copies of this user in the fans and viewed-me lists. */
    public synchronized void refreshFeedUser(FeedUser feedUser) {
        replace(myFanFeeds, feedUser);
        replace(viewedMeFeeds, feedUser);
    }

    private static void replace(List<FeedUser> list, FeedUser feedUser) {
        for (int i = 0; i < list.size(); i++) {
            // Every entry with the same user id is replaced in place; a user not already in the
            // list is not added.
            if (list.get(i).getUserId() == feedUser.getUserId()) list.set(i, feedUser);
        }
    }

    private static boolean remove(List<FeedUser> list, int userId) {
        boolean removed = false;
        // Walking backwards keeps the indices still to be visited valid after a removal; the
        // result is true if at least one entry went.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getUserId() == userId) {
                list.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    /**
     * The id is remembered and the user is purged from both lists; the feed-user map keeps its
     * entry.
     */
    public synchronized void addBlockedUser(int userId) {
        blockedUserIds.add(userId);
        remove(myFanFeeds, userId);
        remove(viewedMeFeeds, userId);
    }

    // ----- fans and viewed-me lists -----

    public synchronized List<FeedUser> getMyFanFeeds() { return new ArrayList<>(myFanFeeds); }
    public synchronized void addMyFanFeeds(List<FeedUser> feeds) { if (feeds != null) myFanFeeds.addAll(feeds); }
    /**
     * The lock is reentrant, so calling the synchronized add from here is fine; a null list leaves
     * the list empty.
     */
    public synchronized void replaceMyFanFeeds(List<FeedUser> feeds) { myFanFeeds.clear(); addMyFanFeeds(feeds); }
    public synchronized void clearMyFanFeeds() { myFanFeeds.clear(); }
    public synchronized boolean removeMyFanFeed(int userId) { return remove(myFanFeeds, userId); }
    public synchronized List<FeedUser> getViewedMeFeeds() { return new ArrayList<>(viewedMeFeeds); }
    public synchronized void addViewedMeFeeds(List<FeedUser> feeds) { if (feeds != null) viewedMeFeeds.addAll(feeds); }
    public synchronized void replaceViewedMeFeeds(List<FeedUser> feeds) { viewedMeFeeds.clear(); addViewedMeFeeds(feeds); }
    public synchronized void clearViewedMeCache() { viewedMeFeeds.clear(); }
    public synchronized boolean removeViewedMeFeed(int userId) { return remove(viewedMeFeeds, userId); }

    /** The viewed-me screen is gone: its pages are dropped and loaded afresh next time. */
    public void stopViewedMeUpdates() {
        clearViewedMeCache();
    }

    public LocalCache getLocalCache() {
        return localCache;
    }

    /** Clears every cached list and user (not the session). */
    public class LocalCache {
        public void clear() {
            // Locks the outer instance, the same monitor the synchronized methods use, so a clear
            // never interleaves with a list update.
            synchronized (UserAccountManager.this) {
                feedUsers.clear();
                myFanFeeds.clear();
                viewedMeFeeds.clear();
                // Upload counts and the session flags are not reset here.
                blockedUserIds.clear();
                onBoarding = null;
                randomRewardStatus = null;
            }
        }
    }

    // ----- session -----

    public void setUser(User user) {
        SessionManager.getInstance().setUser(user);
    }

    public void registerActivity(Activity activity) {
        // Replaces any earlier reference; only the most recent activity is kept.
        mainActivity = new WeakReference<>(activity);
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public OnBoarding getOnBoarding() { return onBoarding; }
    public void setOnBoarding(OnBoarding onBoarding) { this.onBoarding = onBoarding; }

    /** Loads the current user from the server; without a session it waits for the sync manager's flush. */
    public void syncData() {
        Context ctx = context();
        // With no auth token there is no session to query; the call queues itself on the sync
        // manager instead.
        if (TextUtils.isEmpty(Base.getAuthToken(ctx))) {
            TwineApplication.getInstance().getSyncManager().enqueue(this::syncData);
            return;
        }
        // The reply replaces the session user; errors are only logged and nothing retries.
        ApiService.getApi().getCurrentUser(new Base(ctx).getParams())
                .subscribe(SessionManager.getInstance()::updateUser, ErrorLogger::logThrowable);
    }

    public void checkPendingMessages() {
        TwineApplication.getInstance().getSyncManager().flush();
    }

    public void clearPendingActions() {
        TwineApplication.getInstance().getSyncManager().clear();
    }

    /** Drops the configuration cached from the last session; it is reloaded with the user. */
    public synchronized void refreshConfig() {
        // Clears the same fields LocalCache.clear resets, leaving the lists alone.
        onBoarding = null;
        randomRewardStatus = null;
    }

    public Single<ActionTokenSettingResponse> getActionTokenSetting() {
        return ApiService.getApi().getActionTokenSetting();
    }

    /** Preloads the user's own picture into Glide's cache. */
    public void refreshImages(Context ctx) {
        User user = user();
        if (user != null && !TextUtils.isEmpty(user.getPrimaryMediaUrl())) {
            // The application context keeps the preload from being tied to the calling screen's
            // lifecycle.
            Glide.with(ctx.getApplicationContext()).load(user.getPrimaryMediaUrl()).preload();
        }
    }

    public void clearPendingNotifications(Context ctx) {
        NotificationManagerCompat.from(ctx).cancelAll();
    }

    public void setLastMatchedUserId(int userId) { lastMatchedUserId = userId; }
    public void setFansUnlockCount(int count) { fansUnlockCount = count; }

    // ----- feedback prompt -----

    public void setFeedbackPending(boolean pending) { feedbackPending = pending; }

    /** True when the feedback prompt was shown within the last week. */
    public boolean hasShownFeedback() {
        long shown = AppPreferences.getInstance().prefs(context()).getLong("feedback_shown_at", 0L);
        // A stored 0 means never shown. Shown three days ago, the difference is under 604,800,000
        // ms and the result is true; after eight days it is false.
        return shown > 0 && System.currentTimeMillis() - shown < FEEDBACK_INTERVAL_MS;
    }

    // ----- account state and promo cards -----

    public boolean isPowerAccount() {
        User user = user();
        // No signed-in user counts as not a power account.
        return user != null && !user.isPowerAccountExpired();
    }

    public boolean isPremium() {
        User user = user();
        return user != null && user.isPremium();
    }

    public boolean hasOnlineTab() {
        User user = user();
        return user != null && user.getAppSetting() != null && user.getAppSetting().isOnlineTabEnabled();
    }

    /** Auto-play of feed videos, off on low-end devices. */
    public boolean isAutoPlayEnabled() {
        return !DeviceUtils.isLowEndDevice(context());
    }

    public synchronized RandomRewardStatus getRandomRewardStatus() {
        User user = user();
        DiscountReward reward = user != null ? user.getRandomReward() : null;
        if (reward == null) {
            // No reward on the user drops the cached status.
            randomRewardStatus = null;
        } else if (randomRewardStatus == null || randomRewardStatus.getDiscountReward() != reward) {
            // The comparison is by identity: while the user holds the same reward object the
            // existing status is returned, and a new reward object gets a new status.
            randomRewardStatus = new RandomRewardStatus(reward);
        }
        return randomRewardStatus;
    }

    public int getRewardVideoCount() {
        return SessionManager.getInstance().getRewardedVideoCount();
    }

    public boolean isRewardVideoCardDismissed() { return false; }
    public boolean isUpgradeCardDismissed() { return false; }

    public boolean isRewardVideoLimitReached() {
        User user = user();
        // With no signed-in user the limit counts as reached.
        return user == null || !user.isVideoRewardable();
    }

    public SaleEventCampaign getSaleEventCampaign() {
        User user = user();
        return user != null ? user.getSaleEventCampaign() : null;
    }

    public boolean isSaleEventActive() {
        SaleEventCampaign sale = getSaleEventCampaign();
        return sale != null && sale.isActive();
    }

    /** The sale card is shown once per session. */
    public boolean isSaleEventCardDismissed() { return saleEventCardShown; }
    /**
     * Only this field records it, so the card can show again after the process restarts.
     */
    public void onSaleEventCampaignCardShown() { saleEventCardShown = true; }

    public boolean isSaleEventPopupEnabled() {
        return isSaleEventActive();
    }

    /** The popup is shown at most once a day per user. */
    public boolean isSaleEventPopupShown(Context ctx, int userId) {
        // The stored day is kept per user id; the default -1 never matches today(), so a user with
        // no record gets false.
        return AppPreferences.getInstance().prefs(ctx).getInt("sale_popup_day_" + userId, -1) == today();
    }

    public void setSaleEventPopupShown(Context ctx, int userId) {
        AppPreferences.getInstance().prefs(ctx).edit().putInt("sale_popup_day_" + userId, today()).apply();
    }

    private static int today() {
        Calendar c = Calendar.getInstance();
        // Year × 1000 plus the day of the year (at most 366), so each calendar day maps to its own
        // number: day 45 gives year × 1000 + 45.
        return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
    }

    // ----- media uploads -----

    public boolean isUploadPending() {
        return uploads.get() > 0;
    }

    public void uploadPhoto(Context ctx, String fileName, String path) {
        // The file at path is sent as a multipart part; the request starts in upload().
        upload(ApiService.getApi().uploadPhoto(ApiService.filePart(new File(path))));
    }

    public void uploadVideo(Context ctx, String fileName, String path) {
        upload(ApiService.getApi().uploadVideo(ApiService.filePart(new File(path))));
    }

    /** The server answers the user with the new media; it becomes the session user. */
    private void upload(Single<User> request) {
        // Counted before the request starts, so isUploadPending is true immediately after the
        // call.
        uploads.incrementAndGet();
        // doFinally decrements on success, on error and on disposal alike; subscribing starts the
        // request, and no disposable is kept.
        request.doFinally(uploads::decrementAndGet)
                .subscribe(SessionManager.getInstance()::updateUser, ErrorLogger::logThrowable);
    }
}
