/*
 * Abstract activity base that ties a screen into session state, EventBus traffic, connectivity,
 * location and ads, and offers the shared user actions. onCreate runs the subclass's initViews,
 * loads the session user (not for MainActivity), registers with EventBus and ConnectivityUtil and
 * adds a lifecycle observer for two system-message broadcasts; onStart and onStop bind and unbind
 * the location service, and onDestroy unregisters from EventBus. Like, hi and favorite change
 * local flags and credits before calling ApiService and undo them in the error callbacks; block
 * and unblock show a progress dialog and apply their changes after the request. The resumed flag
 * gates most in-app notification sheets, and banner and interstitial decisions come from the
 * session user's channel settings and AppPreferences, with every Rx chain disposed on ON_DESTROY
 * through AutoDispose.
 */
package com.mingle.twine.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import adcallbacks.BannerCallbacks;
import adcallbacks.InterstitialCallbacks;

import ads.AdsManager;
import ads.AdsPreloader;

import analytics.Analytics;

import api.ApiService;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.innovate.IranCupid.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.InboxNullEvent;
import com.mingle.inbox.model.eventbus.net.InboxCreateUserEvent;
import com.mingle.inbox.model.eventbus.net.InboxLeaveConversationEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.model.response.CreateUserResponse;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.feedusers.FeedProfileActivity;
import com.mingle.twine.activities.feedusers.MyFansActivity;
import com.mingle.twine.activities.inbox.InboxConversationActivity;
import com.mingle.twine.activities.mymedia.CameraActivity;
import com.mingle.twine.activities.myprofile.MyProfileMediasActivity;
import com.mingle.twine.activities.onboarding.BannedActivity;
import com.mingle.twine.activities.onboarding.SplashScreenActivity;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.LocalReceiverLifecycleAware;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.BannedEvent;
import com.mingle.twine.models.eventbus.FeedUserChangeEvent;
import com.mingle.twine.models.eventbus.InteractedUserEvent;
import com.mingle.twine.models.eventbus.LeaveConversationEvent;
import com.mingle.twine.models.eventbus.MyFanMatchedEvent;
import com.mingle.twine.models.eventbus.NewFanNotificationEvent;
import com.mingle.twine.models.eventbus.NewMatchedNotificationEvent;
import com.mingle.twine.models.eventbus.ReceivedHiEvent;
import com.mingle.twine.models.eventbus.RemoveFeedUserEvent;
import com.mingle.twine.models.eventbus.UnblockUserEvent;
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent;
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent;
import com.mingle.twine.models.eventbus.VerificationPhotoEvent;
import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.models.response.VerificationResult;
import com.mingle.twine.services.AdShowingService;
import com.mingle.twine.services.ForegroundOnlyLocationService;
import com.mingle.twine.utils.ConnectivityUtil;
import com.mingle.twine.utils.Optional;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import dates.DateUtils;

import app.dialog.DelayDialogFragment;
import app.dialog.ErrorDialog;
import app.dialog.FeedbackDialog;
import app.dialog.OptionDialogFragment;
import app.dialog.PowerAccountEvent;
import app.dialog.TopSheetDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import maintabs.BaseFragment;

import app.core.AccountUtils;
import app.core.DialogHelper;
import app.core.LocaleUtils;
import app.core.MediaUtils;
import app.core.NotificationDispatcher;
import app.core.PendingUiQueue;
import app.core.UserAccountManager;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.AdManager;
import prefs.AppPreferences;
import session.SessionManager;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.ThreadMode;

import prompts.CancelableDialogFragment;

import repository.FeedRepository;

import retrofit2.HttpException;
import retrofit2.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;

import rx.AppSchedulers;

import utils.BlockUtils;
import app.common.ErrorLogger;

import threading.BackgroundSchedulers;

/**
 * Subclasses supply initViews and may override isAdsDisabled, shouldBindLocationService and
 * isAdsAllowed; the lint suppression covers the class having no manifest entry of its own.
 */
@SuppressLint("Registered")
public abstract class BaseTwineActivity extends AppCompatActivity implements ConnectivityUtil.ConnectivityListener {
    /**
     * Fragment that started the last camera request; startCameraActivity hands the camera intent
     * back to it and does nothing while it is null.
     */
    public BaseFragment cameraCallback = null;
    ///////////////////////////////////////////////////////////////////////////
    // Fields
    ///////////////////////////////////////////////////////////////////////////
    protected boolean resumed = false;
    /**
     * Last location dialog added by showLocationDialog; it is replaced on every call.
     */
    protected CancelableDialogFragment dialogFragment;
    /**
     * Cancelable flag for the next location dialog, set through setLocationDialogCancelable.
     */
    protected boolean cancelable = false;
    /**
     * Banner container with id adView, looked up in findBannerView or onResume and cleared by
     * destroyBanner; it stays null on screens without that view.
     */
    protected BannerView bannerView;
    /**
     * Camera type and auto-delete flag kept across the runtime permission request so
     * onRequestPermissionsResult can start the camera with the same arguments.
     */
    private int cameraType = 0;
    private boolean enableAutoDelete = false;
    /**
     * Single progress dialog for this activity, created lazily and reused by every show and
     * dismiss helper.
     */
    private ProgressDialog progressDialog;
    /**
     * Makes postPowerAccountEvent enqueue at most one PowerAccountEvent per activity instance.
     */
    private boolean powerAccountEventSent = false;
    /**
     * Desired banner state; onResume reapplies it, and showBanner refuses to show while it is
     * false.
     */
    private boolean bannerShown;
    /**
     * Last match event handled, used to drop an identical event that arrives again.
     */
    private NewMatchedNotificationEvent lastMatchedEvent;
    // Rate limiting
    private final AtomicBoolean limitToastShown = new AtomicBoolean(false);
    /**
     * Bound location service, or null before onServiceConnected and after a disconnect.
     */
    private ForegroundOnlyLocationService locationService;
    /**
     * True once bindService has succeeded, so unbindLocationService knows whether an unbind is
     * needed.
     */
    private boolean serviceBound;
    /**
     * Set when startLocationUpdates ran before the service connected; onServiceConnected then
     * retries the start.
     */
    private boolean pendingLocationStart;
    /**
     * Guards scheduleDelayedDialog so only one delayed feedback dialog is pending at a time.
     */
    private boolean dialogScheduled;

    /**
     * Connection for ForegroundOnlyLocationService; it stores the service from the binder and
     * replays a location start that was requested before the connection existed.
     */
    private final ServiceConnection locationConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ForegroundOnlyLocationService.LocationBinder binder = (ForegroundOnlyLocationService.LocationBinder) service;
            locationService = binder.getService();
            serviceBound = true;
            // startLocationUpdates runs its full permission and Play services checks again; with
            // locationService now set it starts updates instead of deferring, and the pending flag
            // is cleared afterwards.
            if (pendingLocationStart) {
                startLocationUpdates();
                pendingLocationStart = false;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The binding stays until unbindService; the system reconnects when the service restarts.
            locationService = null;
        }
    };

    // ────────────────────────────────────────────────────────────
    // System broadcasts
    // ────────────────────────────────────────────────────────────
    private final BroadcastReceiver systemReceiver = new BroadcastReceiver() {

        // Handles the two actions registered in onCreate; other actions, a null intent, missing
        // extras or an empty message are ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if ("NOTIFY_NEW_SYSTEM_MESSAGE".equalsIgnoreCase(action)) {

                Bundle bundle = intent.getExtras();
                if (bundle != null) {

                    String text = bundle.getString("message");
                    String type = bundle.getString("n_type");
                    if (!TextUtils.isEmpty(text)) {
                        // A power_account system message is not shown as text: it queues a
                        // PowerAccountEvent instead, still only when the message text is
                        // non-empty.
                        if ("power_account".equalsIgnoreCase(type)) {
                            postPowerAccountEvent();
                        } else {
                            TopSheetDialog.show(text, R.drawable.tw_in_app_system_message_icon, null);
                        }
                    }
                }
            } else if ("NOTIFY_MEDIA_REJECTED".equalsIgnoreCase(action)) {
                // Media rejection notices show their message with the rejected-media icon; nothing
                // is shown without text.
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String text = bundle.getString("message");
                    if (!TextUtils.isEmpty(text)) {
                        TopSheetDialog.show(text, R.drawable.media_rejected, null);
                    }
                }
            }
        }
    };

    /* ----------------------------------------------------------------
     *  Abstract API
     * ---------------------------------------------------------------- */
    protected abstract void initViews(Bundle state);

    /**
     * Always returns this activity, so each "getCurrentActivity() instanceof X" check in this
     * class tests the running subclass itself.
     */
    public Activity getCurrentActivity() {
        return this;
    }

    /* ----------------------------------------------------------------
     *  Navigation helpers
     * ---------------------------------------------------------------- */
    public void openMyMedia() {
        // Opens the user's own media screen unconditionally; openMediaOrWait is the guarded entry
        // point.
        startActivity(new Intent(this, MyProfileMediasActivity.class));
    }

    public void openMediaOrWait() {
        // While TwineApplication reports an upload in progress the media screen is not opened and
        // a waiting message is shown instead.
        if (TwineApplication.getInstance().isUploadPending()) {
            DialogHelper.showMessageDialog(
                    this,
                    getString(R.string.tw_setting_upload_waiting_message),
                    null);
        } else {
            openMyMedia();
        }
    }

    public void likeUser(FeedUser user, boolean likeBack, String src) {
        // Likes with no extra request parameters; the null, session and already-liked checks
        // happen in likeUserWithParams.
        likeUserWithParams(user, null, likeBack, src);
    }

    /**
     * Shows the pending dialog after 3 seconds; further calls are ignored until then.
     */
    public void scheduleDelayedDialog() {
        if (dialogScheduled) {
            return;
        }
        dialogScheduled = true;
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, normally the main thread; showPendingDialog runs after 3,000
        // ms and clears the guard.
        new Handler().postDelayed(this::showPendingDialog, 3_000);
    }

    /**
     * Screens that never show ads return true.
     */
    protected boolean isAdsDisabled() {
        return false;
    }

    public void checkBannerEligibility() {
        // The flag is set before the background check finishes, so an onResume in between tries to
        // show the banner; onAdCheckResult then settles the real state.
        bannerShown = true;
        // shouldShowBanner runs on a background scheduler and its answer is applied on the main
        // thread; errors are only printed and the chain is disposed on ON_DESTROY.
        Flowable.fromCallable(this::shouldShowBanner)
                .subscribeOn(BackgroundSchedulers.background())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                                getLifecycle(),
                                Lifecycle.Event.ON_DESTROY)))
                .subscribe(
                        this::onAdCheckResult,
                        Throwable::printStackTrace);
    }

    public void deleteConversationWithUser(int inboxUserId, int conversationId) {
        // Shows a non-cancelable progress dialog and asks the inbox service to delete the
        // conversation; nothing in this method dismisses the dialog.
        showProgressDialog(false);
        ((TwineApplication) getApplication()).getInboxService().deleteConversation(inboxUserId, conversationId);
    }

    // Activity.isResumed() is final, so the flag has its own name.
    public boolean isActivityResumed() {
        // resumed is set in onResume and cleared in onPause, and the event handlers below use it
        // to skip notifications while the screen is not in the foreground.
        return this.resumed;
    }

    public void confirmBlockOrUnblock(FeedUser feedUser) {
        User currentUser = SessionManager.getInstance().getCurrentUser();
        if (currentUser != null && feedUser != null) {
            // The choice of dialog follows the session user's blocked ids: a blocked user gets the
            // unblock confirmation, any other the block confirmation; nothing happens without a
            // session user or feed user.
            if (BlockUtils.contains(currentUser.getBlockedUserIds(), feedUser.getUserId())) {
                DialogHelper.showConfirmDialog(this, "", getString(R.string.tw_confirm_unblock_user),
                        v -> onUnblockConfirmed(this, feedUser, v), null);
            } else {
                DialogHelper.showConfirmDialog(this, "", getString(R.string.tw_confirm_block_user),
                        v -> onBlockConfirmed(this, feedUser, v), null);
            }
        }
    }

    public void dismissProgress() {
        // Nothing is dismissed once the activity is finishing; the cancelable flag is reset to
        // true before dismissing, so a dialog created non-cancelable is cancelable the next time
        // it is shown.
        if (isFinishing()) {
            return;
        }
        try {
            if (progressDialog != null) {
                progressDialog.setCancelable(true);
                progressDialog.dismiss();
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    public void showProgress(boolean isCancellable) {
        if (isFinishing()) {
            return;
        }
        /*
         * Lazily create & show.
         */
        try {
            // The dialog is created only on the first call, so isCancellable takes effect only
            // then; later calls reuse it with its current cancelable setting, and any error from
            // show is printed instead of thrown.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this, R.style.ProgressDialogTheme);
                progressDialog.setCancelable(isCancellable);
            }
            progressDialog.show();
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    public void showLocationDialog() {
        // Builds a fresh dialog on each call, passing the cancelable field, so
        // setLocationDialogCancelable must come before this call.
        dialogFragment = CancelableDialogFragment.newInstance(
                false,
                false,
                cancelable);
        // cancelable comes from setLocationDialogCancelable and must be set before this call to take
        // effect.
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.add(dialogFragment, CancelableDialogFragment.class.getSimpleName());
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, where commit would throw.
        tx.commitAllowingStateLoss();
    }

    public void hideBanner() {
        // When ads are disabled or the Appodeal banner is not initialized nothing changes, not
        // even bannerShown.
        if (isAdsDisabled() ||
                !Appodeal.isInitialized(Appodeal.BANNER)) {
            return;
        }
        // Cleared before the view check so a later onResume keeps the banner hidden even if no
        // banner view exists yet.
        bannerShown = false;
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
            Appodeal.hide(this, Appodeal.BANNER_VIEW);
        }
    }

    public void dismissProgressQuietly() {
        // Same steps as dismissProgress but only Exception is caught; the block, unblock and
        // leave-conversation callbacks use this variant.
        if (isFinishing()) {
            return;
        }
        try {
            if (progressDialog != null) {
                progressDialog.setCancelable(true);
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * The Maybe runs fetchCurrentUser on a background scheduler and hands a present user to
     * onUserLoaded on the main thread; errors go to ErrorLogger.
     */
    public synchronized void loadCurrentUser() {
        // Maybe: nobody logged in (splash, sign-up) completes empty instead of failing.
        Maybe.fromCallable(BaseTwineActivity::fetchCurrentUser)
                .subscribeOn(BackgroundSchedulers.background())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider
                                .from(getLifecycle(),
                                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::onUserLoaded, ErrorLogger::logThrowable);
    }

    public void favoriteUser(FeedUser feedUser, String src) {
        // Nothing happens without a session user; feedUser must not be null because it is
        // dereferenced directly.
        User currentUser = SessionManager.getInstance().getCurrentUser();
        if (currentUser == null) {
            return;
        }

        // The favorite flag is set and saved locally before the request so the UI changes at once;
        // onFavoriteError clears it again.
        if (!feedUser.isFavorite()) {
            feedUser.setFavorite(true);
            UserAccountManager.getInstance().saveFeedUser(feedUser);
        }

        // Deduct credits before the request; they are restored on error
        int refund = currentUser.getChannelSetting()
                .getRefundSettings()
                .getFavoriteRefund();
        currentUser.setCredits(currentUser.getCredits() - refund);

        // Example: 100 credits with a favorite refund of 5 leave 95 during the request;
        // onFavoriteError adds the 5 back to return to 100, and onFavoriteSuccess keeps 95.
        ApiService.getInstance()
                .favorite(feedUser.getUserId())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider
                                .from(getLifecycle(),
                                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(() ->
                        onFavoriteSuccess(
                                currentUser,
                                feedUser,
                                src),
                        e -> onFavoriteError(
                                currentUser,
                                feedUser,
                                src,
                                e));

        // The ad check runs right after the request is sent, without waiting for its result.
        if (AdManager.getInstance().shouldShowAd(this)) {
            scheduleDelayedDialog();
        }
    }

    protected void initAdsIfNeeded() {

        // Screens with ads disabled never initialize the ad SDK; otherwise initAds runs through
        // AppSchedulers.io() and is disposed on ON_DESTROY.
        if (isAdsDisabled()) {
            return;
        }

        Completable
                .fromAction(this::initAds)
                .compose(AppSchedulers.io())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                                getLifecycle(),
                                Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    //----------------------------------------------------------------
    //  Storage permission helper
    //----------------------------------------------------------------
    public boolean requestStoragePermission() {
        // From API 29 (Q) the read permission is requested, below it the write permission.
        String permission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                ? Manifest.permission.READ_EXTERNAL_STORAGE
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission)
                != PermissionChecker.PERMISSION_GRANTED) {
            // Request code 4 is not handled in onRequestPermissionsResult here, so it falls
            // through to the superclass.
            ActivityCompat.requestPermissions(
                    this, new String[]{permission}, 4);
            // True means a request was just issued and the caller should wait for the result;
            // false means the permission is already granted.
            return true;
        }
        return false;
    }

    protected void initAdsSdk() {
        // Initializes the preloader only when it reports that it still needs initialization, so
        // repeated calls are harmless.
        if (AdsPreloader.needsInit()) {
            AdsPreloader.init();
        }
    }

    /**
     * Locate the Appodeal BannerView instance on this screen.
     */
    protected void findBannerView() {
        if (isAdsDisabled()) {
            return;
        }
        // findViewById returns null on layouts without an adView, leaving bannerView null and the
        // banner helpers inactive.
        bannerView = findViewById(R.id.adView);
    }

    /**
     * Sends HI without extra parameters.
     */
    public void sayHi(FeedUser feedUser, String src) {
        sayHiWithParams(feedUser, null, src);
    }

    /**
     * Calls API to send HI to the user, at most 10 times per receiver.
     */
    public void sayHiWithParams(FeedUser feedUser,
                                Map<String, Object> params,
                                String src) {
        // The sent flag is saved before the limit and session checks, so it is set even when the
        // method then returns without calling the API.
        if (!feedUser.isSayHiSent()) {
            feedUser.setSayHiSent(true);
            UserAccountManager.getInstance().saveFeedUser(feedUser);
            UserAccountManager.getInstance().refreshFeedUser(feedUser);
        }

        User currentUser = SessionManager
                .getInstance()
                .getCurrentUser();

        // A count above 10 blocks the request: a receiver with 10 hi's can still get one more, one
        // with 11 cannot; a missing session user gets the same limit dialog.
        if (currentUser == null
                || currentUser.getSayHiCount(feedUser.getUserId()) > 10) {
            // compareAndSet lets only the first blocked attempt in a three-second window show the
            // dialog; resetLimitToastAfterDelay opens the window again.
            if (limitToastShown.compareAndSet(false, true)) {
                DialogHelper.showMessageDialog(
                        this,
                        getString(R.string.tw_say_hi_user_limit_error),
                        null);
                resetLimitToastAfterDelay();
            }
            return;
        }

        int refund = currentUser
                .getChannelSetting()
                .getRefundSettings()
                .getHiRefund();
        // The hi cost is deducted before the request; onHiError adds the same amount back and
        // resets the sent flag.
        currentUser.setCredits(currentUser.getCredits() - refund);

        ApiService.getInstance()
                .sayHiWithParams(feedUser.getUserId(), params)
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider
                                .from(getLifecycle(),
                                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(() -> onHiSuccess(
                                currentUser,
                                feedUser,
                                src),
                        e -> onHiError(
                                currentUser,
                                feedUser,
                                e));

        // As in favoriteUser, the feedback dialog may be scheduled regardless of how the request
        // ends.
        if (AdManager.getInstance().shouldShowAd(this)) {
            scheduleDelayedDialog();
        }
    }

    public void likeUserWithParams(FeedUser feedUser,
                                   Map<String, Object> params,
                                   boolean likeBack,
                                   String src) {
        // The screen is marked active for AdManager before the session and already-liked checks,
        // so it is marked even when no like is sent.
        if (feedUser == null) {
            return;
        }
        AdManager
                .getInstance()
                .setScreenActive(this, true);

        if (SessionManager.getInstance().getCurrentUser() == null) {
            return;
        }
        // An already liked user is not liked again, so repeated taps send one request.
        if (feedUser.isLiked()) {
            return;
        }

        doLike(feedUser, params, likeBack, src);
    }

    protected void showFeedbackDialog() {
        // Adds the dialog with no tag through commitAllowingStateLoss, so it can be added after
        // state saving and is not found later by tag.
        FeedbackDialog dlg = new FeedbackDialog();
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.add(dlg, null);
        tx.commitAllowingStateLoss();
    }

    public void showProgressDialog(boolean isCancellable) {
        // Same lazy creation as showProgress but without catching errors from show.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.ProgressDialogTheme);
            progressDialog.setCancelable(isCancellable);
        }
        progressDialog.show();
    }

    public void postPowerAccountEvent() {
        // The flag is never reset, so one activity instance enqueues the event once however many
        // power-account broadcasts arrive.
        if (!powerAccountEventSent) {
            powerAccountEventSent = true;
            PendingUiQueue.getInstance().enqueue(new PowerAccountEvent());
        }
    }

    public void setMessageNotification(InboxConversation thisConversation) {
        // The guard drops the notification while paused, without a session user or messages, on a
        // layout lacking layoutContent, or when this activity is a chat screen already showing the
        // same conversation.
        User currentUser = SessionManager.getInstance().getCurrentUser();
        // Guard: only continue when resumed and valid data available
        if (!resumed
                || thisConversation == null
                || currentUser == null
                || thisConversation.getMessages() == null
                || thisConversation.getMessages().size() <= 0
                || findViewById(R.id.layoutContent) == null
                || ((getCurrentActivity() instanceof InboxConversationActivity)
                && ((InboxConversationActivity) getCurrentActivity()).getCurrentConversation() != null
                && ((InboxConversationActivity) getCurrentActivity()).getCurrentConversation().getId() == thisConversation.getId())) {
            return;
        }

        // Extract messages, user, profile photo
        List<InboxMessage> messages = thisConversation.getMessages();
        // The sheet's avatar is empty when the inbox service knows no user for the conversation;
        // the title uses the conversation name first, then the user's display name, and stays
        // empty for a missing user or one with id 0.
        InboxUser inboxUser = ((TwineApplication) getApplication()).getInboxService().getInboxUser(thisConversation);

        String profilePhoto = inboxUser != null ? inboxUser.getAvatarUrl() : "";
        String title = "";

        if (inboxUser != null && inboxUser.getId() != 0) {
            if (thisConversation.getName() != null) {
                title = thisConversation.getName();
            } else if (!TextUtils.isEmpty(inboxUser.getDisplayName())) {
                title = inboxUser.getDisplayName();
            }
        }

        String messageString = null;
        InboxMessage currentInboxMessage = null;

        int messageCount = messages.size();
        if (messageCount > 0) {
            // Take the newest message that does not have both a positive status and a creation time
            for (int i = messageCount - 1; i >= 0; i--) {
                // Example: with messages [A(status 1, created), B(status 0)] the scan from the end
                // stops at B; if every message has a positive status and a creation time, none is
                // picked and no notification is built.
                InboxMessage message = messages.get(i);
                if (message.getStatus() > 0 && (message.getCreatedTime() != 0)) {
                    continue;
                }
                currentInboxMessage = message;
                break;
            }

            if (currentInboxMessage != null) {
                // Determine message preview text
                if (currentInboxMessage.getSender() != null) {
                    // A message sent by the session user, matched by user id or inbox user id,
                    // produces no notification at all.
                    if (currentInboxMessage.getSender().getUserId() == currentUser.getId()
                            || currentInboxMessage.getSender().getInboxUserId() == currentUser.getInboxUserId()) {
                        return; // do nothing if sender is current user
                    }
                }

                // The fixed match text is replaced by its localized string; stickers and gifs keep
                // messageString null so they fall into the attachment branch below.
                if ("You two have been matched!".equalsIgnoreCase(currentInboxMessage.getText())) {
                    messageString = getString(R.string.inbox_message_you_two_have_been_matched);
                } else if (!TextUtils.isEmpty(currentInboxMessage.getStickerId())
                        || "giphy".equals(currentInboxMessage.getMediaType())) {
                    // skip regular text if sticker/gif
                } else {
                    messageString = currentInboxMessage.getText();
                }

                // Text that comes with an image URL is shown as a received photo, and text
                // containing a YouTube id as a received video.
                if (!TextUtils.isEmpty(messageString)) {
                    if (!TextUtils.isEmpty(currentInboxMessage.getImageUrl())) {
                        messageString = getResources().getString(R.string.inbox_conversation_message_photo_attached_received);
                    } else if (MediaUtils.extractYoutubeId(messageString) != null) {
                        messageString = getResources().getString(R.string.inbox_conversation_message_video_attached_received);
                    }
                } else {
                    // Handle special message types
                    if (TextUtils.isEmpty(currentInboxMessage.getStickerId())
                            && currentInboxMessage.getPhoto() != null
                            && (!TextUtils.isEmpty(currentInboxMessage.getThumbnailUrl()) || !TextUtils.isEmpty(currentInboxMessage.getPhoto().getUrl()))) {

                        if (currentInboxMessage.getSender() != null && currentInboxMessage.getSender().getInboxUserId() == currentUser.getInboxUserId()) {
                            messageString = getResources().getString(R.string.inbox_conversation_message_photo_attached_sent);
                        } else {
                            messageString = getResources().getString(R.string.inbox_conversation_message_photo_attached_received);
                        }

                    } else if (currentInboxMessage.getAudio() != null && !TextUtils.isEmpty(currentInboxMessage.getAudio().getUrl())) {
                        if (currentInboxMessage.getSender() != null && currentInboxMessage.getSender().getInboxUserId() == currentUser.getInboxUserId()) {
                            messageString = getResources().getString(R.string.inbox_conversation_message_audio_attached_sent);
                        } else {
                            messageString = getResources().getString(R.string.inbox_conversation_message_audio_attached_received);
                        }

                    } else if (currentInboxMessage.getVideo() != null && !TextUtils.isEmpty(currentInboxMessage.getVideo().getUrl())) {
                        if (currentInboxMessage.getSender() != null && currentInboxMessage.getSender().getInboxUserId() == currentUser.getInboxUserId()) {
                            messageString = getResources().getString(R.string.inbox_conversation_message_video_attached_sent);
                        } else {
                            messageString = getResources().getString(R.string.inbox_conversation_message_video_attached_received);
                        }

                    } else if (!TextUtils.isEmpty(currentInboxMessage.getStickerId())) {
                        if (currentInboxMessage.getSender() != null && currentInboxMessage.getSender().getInboxUserId() == currentUser.getInboxUserId()) {
                            messageString = getResources().getString(R.string.inbox_conversation_message_sticker_attached_sent);
                        } else {
                            messageString = getResources().getString(R.string.inbox_conversation_message_sticker_attached_received);
                        }
                    } else if ("giphy".equals(currentInboxMessage.getMediaType())) {
                        if (currentInboxMessage.getSender() != null && currentInboxMessage.getSender().getInboxUserId() == currentUser.getInboxUserId()) {
                            messageString = getResources().getString(R.string.inbox_conversation_message_gif_attached_sent);
                        } else {
                            messageString = getResources().getString(R.string.inbox_conversation_message_gif_attached_received);
                        }
                    }
                }
            }
        }

        // Without a chosen message or without a sender nothing is stored or shown.
        if (currentInboxMessage != null && currentInboxMessage.getSender() != null) {
            Notification notification = new Notification();
            notification.setConversationId(thisConversation.getId());
            notification.setTimestamp(System.currentTimeMillis());
            Notification.ReceivedMessageInfo messageInfo = new Notification.ReceivedMessageInfo(
                    thisConversation.getId(),
                    currentInboxMessage.getSender().getUserId(),
                    currentInboxMessage.getSender().getInboxUserId(),
                    title,
                    messageString,
                    profilePhoto
            );
            notification.setInfo(messageInfo);

            // loadNotification looks up the stored notification for this conversation,
            // buildNotification updates or creates it, and the saved id is passed to
            // showMessageNotification so tapping the sheet can clear that record.
            Single.just(thisConversation.getId())
                    .map(BaseTwineActivity::loadNotification)
                    .flatMap((Optional optional) ->
                            buildNotification(notification, messageInfo, optional))
                    .compose(AppSchedulers.io())
                    .as(AutoDispose.autoDisposable(
                            AndroidLifecycleScopeProvider.from(
                                    getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                    .subscribe(
                            (Long id) -> showMessageNotification(messageInfo, id),
                            ErrorLogger::logThrowable);
        }
    }

    public void showUnblockError(Throwable throwable) {
        // A null throwable shows nothing.
        if (throwable == null) {
            return;
        }

        String errorMsg;
        // For HTTP errors the server's parsed message is shown, falling back to the
        // already-unblocked text when there is no response or the message is empty.
        if (throwable instanceof HttpException) {
            Response<?> resp = ((HttpException) throwable).response();
            errorMsg = resp != null
                    ? ((TwineApplication) getApplication())
                    .getErrorParser()
                    .parseMessage(resp.errorBody())
                    : "";
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = getString(R.string.tw_already_unblocked_user);
            }
        } else {
            // Every non-HTTP failure, such as a network error, shows the generic unblock-failed
            // text.
            errorMsg = getString(R.string.tw_unblock_failed);
        }

        DialogHelper.showMessageDialog(this, errorMsg, null);
    }

    public void showOptionsDialog() {
        // The options dialog's click goes through onOpenMediaClicked, so a pending upload shows
        // the waiting message instead of the media screen.
        OptionDialogFragment dlg = OptionDialogFragment.create();
        dlg.setClickListener(this::onOpenMediaClicked);

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.add(dlg, OptionDialogFragment.class.getName());
        tx.commitAllowingStateLoss();
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // On API 25 and below the locale is written into the override configuration here;
        // attachBaseContext wraps the base context with the locale on every version.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            LocaleUtils.applyLocale(this, overrideConfiguration);
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    public void startLocationUpdates() {
        // Without fine location permission a request (code 3) is issued and the method returns; a
        // grant does not restart it because code 3 falls through to the superclass in
        // onRequestPermissionsResult.
        if (!checkLocationPermission()) {
            return;
        }

        boolean running = ForegroundOnlyLocationService.isRunning(getApplicationContext());

        // When the location service is not running the location dialog is shown instead of
        // starting updates.
        if (!running) {
            showLocationDialog();
        } else {
            final GoogleApiAvailability api = GoogleApiAvailability.getInstance();
            final int status = api.isGooglePlayServicesAvailable(getCurrentActivity());

            if (status != ConnectionResult.SUCCESS) {
                // When Play services are unavailable the library's resolution dialog is shown with
                // request code 3002; onActivityResult starts updates if the user resolves it.
                Dialog errorDialog = api.getErrorDialog(this, status, 3002);
                if (errorDialog != null) {
                    errorDialog.show();
                }
            } else if (locationService != null) {
                locationService.startUpdates();
            } else {
                // The service is not bound yet, so the start is deferred until onServiceConnected.
                pendingLocationStart = true;
            }
        }
    }

    /**
     * Delegates to the inbox service; onUnblockConfirmed passes the feed user's id as the inbox
     * user id.
     */
    public void updateCredits(int inboxUserId, int conversationId) {
        ((TwineApplication) getApplication()).getInboxService().updateUserCredits(inboxUserId, conversationId);
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // Reconnecting dismisses an ErrorDialog found under its class name; losing the connection
        // shows the no-network notice unless a fragment with that tag already exists.
        if (isConnected) {
            Fragment dlg = getSupportFragmentManager().findFragmentByTag(ErrorDialog.class.getName());
            if (dlg instanceof ErrorDialog) {
                ((ErrorDialog) dlg).dismissAllowingStateLoss();
            }
        } else {
            // no network connection, if the error dialog is already showing, just return
            if (getSupportFragmentManager().findFragmentByTag(ErrorDialog.class.getName()) != null) {
                return;
            }
            DialogHelper.showNotice(this, getString(R.string.tw_no_network));
        }
    }

    public void unblockUserRequest(int userId) {
        // The progress dialog is dismissed in both onUnblockSuccess and onUnblockError.
        showProgressDialog(false);
        ApiService.getInstance()
                .unblockUser(userId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(() -> onUnblockSuccess(userId),
                        throwable -> onUnblockError(userId, throwable));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3002 matches the Play services error dialog from startLocationUpdates;
        // updates start only if the service is already bound.
        if (requestCode == 3002 && resultCode == Activity.RESULT_OK) {
            if (locationService != null) {
                locationService.startUpdates();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If initViews or the superclass throws OutOfMemoryError or InflateException, the
        // EventBus, connectivity and receiver registrations below are skipped and the session is
        // cleared.
        try {
            super.onCreate(savedInstanceState);
            initViews(savedInstanceState);

            // MainActivity is excluded from loading the user here, so it does not get the
            // interstitial counting done in onUserLoaded.
            if (!(this instanceof MainActivity)) {
                loadCurrentUser();
            }

            // The registration check avoids the exception EventBus throws when the same subscriber
            // registers twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            // Register connectivity
            ConnectivityUtil.register(this);

            //register receiver
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("NOTIFY_NEW_SYSTEM_MESSAGE");
            localIntentFilter.addAction("NOTIFY_MEDIA_REJECTED");
            // The receiver is handed to LocalReceiverLifecycleAware as a lifecycle observer
            // instead of being registered directly; systemReceiver handles both actions.
            getLifecycle().addObserver(
                    new LocalReceiverLifecycleAware(
                            this,
                            new LocalReceiverLifecycleAware.ReceiverWrapper(
                                    systemReceiver,
                                    localIntentFilter)
                    )
            );
        } catch (OutOfMemoryError | InflateException ex) {
            // The error is reported to Crashlytics and the session is cleared through
            // AccountUtils.
            FirebaseCrashlytics.getInstance().recordException(ex);

            AccountUtils.clearSession();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates on the bound service; the unbind itself happens in onStop.
        EventBus.getDefault().unregister(this);

        if (locationService != null) {
            locationService.stopUpdates();
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ReceivedHiEvent event) {
        // Hi notifications are dropped while the screen is paused.
        if (!resumed) {
            return;
        }
        final NotificationDispatcher dispatcher = new NotificationDispatcher();
        // The fallback shows a top sheet with the sender's photo; after showing it the fallback
        // removes itself from the dispatcher.
        dispatcher.setFallback(() -> {
            TopSheetDialog.showWithUrl(event.getMessage(), event.getProfileImageUrl(), false,
                    null, new TopSheetDialog.ActionCallback() {
                        @Override
                        public void onConfirm() {
                            if (isFinishing()) {
                                return;
                            }

                            // Tapping the sheet opens the sender's profile unless this activity is
                            // already that user's profile, then clears the stored notification and
                            // tracks the open.
                            if (!(getCurrentActivity() instanceof FeedProfileActivity && ((FeedProfileActivity) getCurrentActivity()).getUserId() == event.getUserId())) {
                                FeedProfileActivity.open(BaseTwineActivity.this, event.getUserId(), "in_app_notification");
                            }
                            FeedRepository.clearNotification(event.getNotificationId());
                            Analytics.trackNotificationOpened("hi");
                        }

                        @Override
                        public void onTimeout() {
                            // Do nothing
                        }
                    });
            dispatcher.setFallback(null);
        });

        dispatcher.dispatchWithImage(this, event.getProfileImageUrl(), event.getMessage());
    }

    @Override
    protected void onPause() {
        // The flag is cleared after the superclass call, from which point event handlers stop
        // showing notifications.
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The banner lookup and eligibility check run only when ads are enabled in AppPreferences.
        if (!isAdsAllowed()) {
            return;
        }
        findBannerView();
        checkBannerEligibility();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);

        // Every menu icon is tinted with the navigation color using SRC_IN, so the icon's own
        // colors are replaced while its shape is kept.
        final int iconColor = ContextCompat.getColor(getCurrentActivity(), R.color.tw_navigationIconColor);
        for (int i = 0; i < menu.size(); ++i) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
            }
        }

        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 1 comes from requestCameraPermission: the camera opens only when every
            // requested permission is granted; any denial or an empty result, as when the request
            // is interrupted, shows the settings dialog.
            case 1:
                if (grantResults.length > 0) {
                    boolean permissionGranted = true;
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            permissionGranted = false;
                            break;
                        }
                    }

                    if (permissionGranted) {
                        startCameraActivity(cameraType, enableAutoDelete);
                    } else {
                        showPermissionDialog();
                    }
                } else {
                    showPermissionDialog();
                }
                break;
            // Code 2 only reports denials: the settings dialog is shown once on the first denied
            // entry or for an empty result, and nothing runs when all are granted.
            case 2:
                if (grantResults.length > 0) {
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            showPermissionDialog();
                            break;
                        }
                    }
                } else {
                    showPermissionDialog();
                }
                break;
            // Other codes, including 3 for location and 4 for storage, go to the superclass.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set right after the superclass call so notification handlers are active from here on.
        resumed = true;
        try {
            if (!isAdsDisabled() && isAdsAllowed()) {
                // The view is looked up again in case onPostCreate skipped it or destroyBanner
                // cleared it; errors while reapplying the banner state are printed and ignored.
                if (bannerView == null) {
                    bannerView = findViewById(R.id.adView);
                }
                if (bannerView != null) {
                    if (bannerShown) {
                        showBanner();
                    } else {
                        hideBanner();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding goes through AppSchedulers.io() and bindLocationService binds only when the
        // subclass opts in through shouldBindLocationService.
        Completable
                .fromAction(this::bindLocationService)
                .compose(AppSchedulers.io())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                                getLifecycle(),
                                Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    @Override
    protected void onStop() {
        // The unbind is scheduled before the superclass call and only unbinds after a successful
        // bind.
        Completable
                .fromAction(this::unbindLocationService)
                .compose(AppSchedulers.io())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                                getLifecycle(),
                                Lifecycle.Event.ON_DESTROY)))
                .subscribe();
        super.onStop();
    }

    /**
     * Removes the conversation only through the inbox service's local removal; no server request
     * is made here.
     */
    public void removeLocalConversation(int inboxUserId, int conversationId) {
        ((TwineApplication) getApplication()).getInboxService().removeConversationLocally(inboxUserId, conversationId);
    }

    public void blockUserRequest(int inboxUserId, int conversationId) {
        showProgressDialog(false);
        // The block request runs first; only after it completes does applyBlock update blocked
        // ids, the feed user and notifications, and either failure goes to onBlockError.
        ApiService.getInstance()
                .blockUser(inboxUserId)
                .andThen(Completable
                        .fromCallable(() -> applyBlock(inboxUserId, conversationId))
                        .compose(AppSchedulers.io()))
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                                getLifecycle(),
                                Lifecycle.Event.ON_DESTROY)))
                .subscribe(() -> onBlockSuccess(inboxUserId, conversationId),
                        this::onBlockError);
    }

    public void requestCameraPermission(BaseFragment callback, int type, boolean enableAutoDelete) {
        // Only the missing permissions among camera, storage (read from Q, write before) and audio
        // are requested; with none missing the camera opens at once. Example: camera granted,
        // storage and audio missing gives a two-entry request with code 1.
        cameraCallback = callback;
        cameraType = type;
        List<String> permissionRequests = new ArrayList<>();
        int countPermissionRequest = 0;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PermissionChecker.PERMISSION_GRANTED) {
            permissionRequests.add(Manifest.permission.CAMERA);
            countPermissionRequest++;
        }
        String readPermissionForQRequest = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? Manifest.permission.READ_EXTERNAL_STORAGE
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, readPermissionForQRequest) != PermissionChecker.PERMISSION_GRANTED) {
            permissionRequests.add(readPermissionForQRequest);
            countPermissionRequest++;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PermissionChecker.PERMISSION_GRANTED) {
            permissionRequests.add(Manifest.permission.RECORD_AUDIO);
            countPermissionRequest++;
        }

        if (countPermissionRequest > 0) {
            String[] requestPermissions = permissionRequests.toArray(new String[permissionRequests.size()]);
            ActivityCompat.requestPermissions(BaseTwineActivity.this,
                    requestPermissions, 1);
            // The auto-delete flag is stored only when a request is issued; startCameraActivity
            // stores both values when it runs directly.
            this.enableAutoDelete = enableAutoDelete;
        } else {
            startCameraActivity(type, enableAutoDelete);
        }
    }

    public void showAdDialogIfNeeded() {
        // When AdManager allows an ad, the feedback dialog is shown and the pending feedback flag
        // is cleared.
        if (AdManager.getInstance().shouldShowAd(this)) {
            showFeedbackDialog();
            UserAccountManager.getInstance().setFeedbackPending(false);
        }
    }

    protected boolean checkLocationPermission() {
        // Returns false after requesting the permission, so callers must be run again once it is
        // granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PermissionChecker.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3);
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewFanNotificationEvent event) {
        // New-fan sheets are shown only while resumed and only for a non-empty message; tapping
        // opens the fans screen unless this activity is already that screen.
        if (!resumed) {
            return;
        }
        if (!TextUtils.isEmpty(event.getMessage())) {
            TopSheetDialog.show(event.getMessage(), R.drawable.ic_heart_filled, new TopSheetDialog.ActionCallback() {
                @Override
                public void onConfirm() {
                    if (!(getCurrentActivity() instanceof MyFansActivity)) {
                        startActivity(MyFansActivity.newIntent(getCurrentActivity(), "in_app_notification"));
                    }
                    FeedRepository.clearNotification(event.getNotificationId());
                    Analytics.trackNotificationOpened("like");
                }

                @Override
                public void onTimeout() {
                    // Do nothing
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final NewMatchedNotificationEvent event) {
        // Match events are dropped while paused.
        if (!resumed) {
            return;
        }

        // Prevent duplicate match events for the same users
        if (lastMatchedEvent != null
                && lastMatchedEvent.getUserId() == event.getUserId()
                && lastMatchedEvent.getOtherUserId() == event.getOtherUserId()
                && lastMatchedEvent.getInboxUserId() == event.getInboxUserId()
                && lastMatchedEvent.getOtherInboxUserId() == event.getOtherInboxUserId()) {
            // Ignore duplicate
            return;
        }
        // The event is recorded before the session user check, so an event dropped for a missing
        // user still counts as seen.
        lastMatchedEvent = event;

        User user = SessionManager.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }

        // The matched user is the side of the event that is not the session user. Example: session
        // user 10 with inbox id 100, event user 10 and inbox 100, other user 20: user 20 is added
        // to the matches.
        if (event.getUserId() == user.getId() && event.getInboxUserId() == user.getInboxUserId()) {
            user.addMatch(event.getOtherUserId());
            UserAccountManager.getInstance().setLastMatchedUserId(event.getOtherUserId());
        } else {
            user.addMatch(event.getUserId());
            UserAccountManager.getInstance().setLastMatchedUserId(event.getUserId());
        }

        SessionManager.getInstance().saveUser(user);

        // When a message is present the dispatcher receives it together with a fallback that runs
        // handleMatchedEvent.
        NotificationDispatcher dispatcher = new NotificationDispatcher();
        dispatcher.setFallback(() -> {
            handleMatchedEvent(user, event);
        });
        // The message goes through the dispatcher (the event carries no image of the matched user).
        // Without one, handleMatchedEvent runs directly instead of through the fallback.
        if (!TextUtils.isEmpty(event.getMessage())) {
            dispatcher.dispatch(this, event.getMessage());
        } else {
            handleMatchedEvent(user, event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxNullEvent event) {
        // Only logs the warning carried by the event.
        ErrorLogger.logWarning(BaseTwineActivity.class.getSimpleName(), event.getMessage());
    }

    /**
     * No thread mode means POSTING, which EventBus requires for cancelEventDelivery; the handler
     * runs on the poster's thread.
     */
    @Subscribe
    public void onEvent(InboxCreateUserEvent event) {
        if (!resumed) {
            return;
        }

        if (event.getStatus().equalsIgnoreCase("success")) {
            CreateUserResponse inboxResponse = event.getResponse();
            if (inboxResponse != null) {
                if (TwineApplication.getInstance().getInboxService() != null) {
                    InboxService inboxService = TwineApplication.getInstance().getInboxService();
                    User currentUser = SessionManager.getInstance().getCurrentUser();
                    if (currentUser != null) {
                        // A new inbox user id replaces the stored one and refreshes app state
                        // before the sync flush and the inbox registration.
                        if (inboxResponse.getUserId() != currentUser.getInboxUserId()) {
                            currentUser.setInboxUserId(inboxResponse.getUserId());
                            TwineApplication.getInstance().refreshAppState();
                        }
                        TwineApplication.getInstance().getSyncManager().flush();
                        inboxService.registerInboxUser(inboxResponse.getUserId(), currentUser.getMainDeviceId(), currentUser.getMainAuthToken(), LocaleUtils.getLocale(this));
                        // Cancelling stops lower-priority subscribers from handling the same
                        // successful event.
                        EventBus.getDefault().cancelEventDelivery(event);
                    }
                }
            }
        } else if (event.getStatus().equalsIgnoreCase("failed")) {
            View.OnClickListener onClickListener = v -> onRetryClicked();
            if (event.getError() != null && !TextUtils.isEmpty(event.getError().getMessage())) {
                Analytics.trackError(event.getError().getMessage());
            }

            View.OnClickListener onCancelListener = v -> BaseTwineActivity.this.onCancelClicked();
            // POSTING mode may run on a background thread; the dialog goes to the main thread.
            runOnUiThread(() -> DialogHelper.showTwoButtonDialog(this, "", getString(R.string.tw_unknown_server_error),
                    onClickListener, onCancelListener));
            EventBus.getDefault().cancelEventDelivery(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxLeaveConversationEvent event) {
        if (!resumed) {
            return;
        }
        dismissProgressQuietly();
        User currentUser = SessionManager.getInstance().getCurrentUser();
        if (currentUser == null) {
            return;
        }
        if (event.getStatus().equalsIgnoreCase("success")) {
            // When either user id is 0 only a success message is shown, and only for a non-zero
            // inbox user id; otherwise the user is blocked through blockUserRequest and the
            // conversation removed locally.
            if (event.getUserId() == 0 || event.getOtherUserId() == 0) {
                if (event.getInboxUserId() != 0) {
                    DialogHelper.showMessageDialog(this,
                            getString(R.string.tw_inbox_leave_conversation_success), null);
                }
            } else {
                blockUserRequest(event.getUserId(), event.getConversationId());
                removeLocalConversation(event.getUserId(), event.getConversationId());
            }

            // Success always posts a LeaveConversationEvent carrying the inbox user id.
            LeaveConversationEvent leaveConversationEvent = new LeaveConversationEvent();
            leaveConversationEvent.setStatus("leave_conversation_success");
            leaveConversationEvent.setUserId(event.getInboxUserId());
            EventBus.getDefault().post(leaveConversationEvent);
        } else if (event.getStatus().equalsIgnoreCase("failed")) {
            if (event.getUserId() == 0 || event.getOtherUserId() == 0) {
                if (event.getInboxUserId() != 0) {
                    DialogHelper.showMessageDialog(this, getString(R.string.tw_inbox_leave_conversation_failed), null);

                    LeaveConversationEvent leaveConversationEvent = new LeaveConversationEvent();
                    leaveConversationEvent.setStatus("leave_conversation_failed");
                    leaveConversationEvent.setUserId(event.getInboxUserId());
                    EventBus.getDefault().post(leaveConversationEvent);
                }
            } else {
                // A failure for a user already in the blocked list shows nothing; otherwise a
                // server-reported error shows the unknown-server-error text and is tracked, and
                // anything else shows the block-failed text.
                boolean isBlocked = BlockUtils.contains(
                        currentUser.getBlockedUserIds(),
                        event.getUserId());

                if (!isBlocked) {
                    String errorMsg;
                    if (event.getError() != null && !TextUtils.isEmpty(event.getError().getMessage())) {
                        errorMsg = getString(R.string.tw_unknown_server_error);
                        Analytics.trackError(event.getError().getMessage());
                    } else {
                        errorMsg = getString(R.string.tw_block_failed);
                    }

                    DialogHelper.showMessageDialog(this, errorMsg, null);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onEvent(final InboxMessageCreatedEvent event) {
        // MainActivity with the inbox tab selected skips message notifications; every other case
        // looks the conversation up and passes it to setMessageNotification.
        if (this instanceof MainActivity && ((MainActivity) this).isInboxTabSelected()) {
            return; // do nothing if inbox tab is visible
        }
        // The conversation is looked up on the io scheduler (an unknown one gives nothing).
        // setMessageNotification still rejects the result if the activity has paused.
        Maybe.fromCallable(() -> loadConversation(event))
                .compose(AppSchedulers.io())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                                getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::setMessageNotification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BannedEvent event) {
        // Ignored while paused; otherwise the banned screen opens and this activity finishes.
        if (!resumed) {
            return;
        }
        BannedActivity.start(this);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPowerAccountUpdatedEvent event) {
        User user = SessionManager.getInstance().getCurrentUser();
        // An active power account hides the banner; an expired one leaves the banner as it is.
        if (user != null && !user.isPowerAccountExpired()) {
            hideBanner();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VerificationPhotoEvent event) {
        if (!resumed) {
            return;
        }

        VerificationResult result = event.getResult();
        if (result != null) {
            // The approved or rejected icon is chosen from the result, and an event without a
            // result shows nothing.
            int imageRes = result.isApproved() ?
                    R.drawable.verify_photo_approved_noti :
                    R.drawable.verify_photo_rejected_noti;
            TopSheetDialog.show(event.getMessage(), imageRes, null);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Interstitial / Banner ad helpers
    ///////////////////////////////////////////////////////////////////////////

    private void showInterstitialIfNeeded(int count) {
        // checkInterstitialEligible runs on a background scheduler and handleAdResult receives its
        // answer on the main thread.
        if (isAdsDisabled()) {
            return;
        }
        Flowable.fromCallable(() -> checkInterstitialEligible(count))
                .subscribeOn(BackgroundSchedulers.background())
                .observeOn(AndroidSchedulers.mainThread())
                .as(
                        AutoDispose.autoDisposable(
                                AndroidLifecycleScopeProvider.from(
                                        getLifecycle(),
                                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::handleAdResult);
    }

    /**
     * No banner for a missing user or an active power account, when banners are disabled or the
     * creation date is empty, or when this screen has no banner view.
     */
    private Boolean shouldShowBanner() throws Exception {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user == null || !user.isPowerAccountExpired()) {
            return false;
        }
        if (user.getChannelSetting() == null
                || !user.getChannelSetting().isBannerEnabled()
                || TextUtils.isEmpty(user.getCreatedAt())
                || bannerView == null) {
            return false;
        }

        // Account age is counted in whole hours by integer division. Example: created 50.5 hours
        // ago gives 50, which passes a minimum of 48; an unparseable date counts from 0 ms, giving
        // a very large age.
        long now = Calendar.getInstance().getTime().getTime();
        Date createdDate = DateUtils.parse(
                user.getCreatedAt(),
                "yyyy-MM-dd'T'HH:mm:ssZZZZZ");

        long createdMillis = createdDate != null
                ? createdDate.getTime()
                : 0L;

        long ageHours = (now - createdMillis) / 3_600_000L;

        return ageHours >= user.getChannelSetting().getMinAccountAgeHours();
    }

    /**
     * Applies the background result on the main thread by showing or hiding the banner.
     */
    private void onAdCheckResult(Boolean show) throws Exception {
        if (show) {
            showBanner();
        } else {
            hideBanner();
        }
    }

    private void initAds() throws Exception {
        // AdsManager receives whether an interstitial is due right now, then the Appodeal
        // callbacks are set before the preloader is initialized.
        AdsManager.init(
                this,
                shouldShowAdNow(
                        this,
                        SessionManager.getInstance().getCurrentUser()));
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks());
        Appodeal.setBannerCallbacks(new BannerCallbacks());

        initAdsSdk();
    }

    private Boolean checkInterstitialEligible(int count) throws Exception {
        // No interstitial for a missing user, an active power account, ads turned off in
        // preferences or interstitials disabled in the channel settings.
        User user = SessionManager.getInstance().getCurrentUser();
        if (user == null || !user.isPowerAccountExpired()) {
            return false;
        }
        if (!isAdsAllowed() || !user.getChannelSetting().isInterstitialEnabled()) {
            return false;
        }
        boolean shouldShow = shouldShowAdNow(this, user);

        // The interstitial is shown as soon as the time rule allows it, before the loaded and
        // start-count checks that decide the returned value.
        if (shouldShow) {
            AdsManager.showInterstitial();
        }

        // The returned flag, which makes handleAdResult start the overlay service, needs a loaded
        // interstitial, the time rule and a count at or above the start count. Example: start
        // count 3 with count 2 returns false.
        return Appodeal.isLoaded(Appodeal.INTERSTITIAL)
                && shouldShow
                && count >= user.getChannelSetting().getInterstitialStartCount();
    }

    private void showBanner() {

        // The banner is shown only when ads are enabled, Appodeal's banner is initialized,
        // bannerShown is set and a banner view exists.
        if (isAdsDisabled() || !Appodeal.isInitialized(Appodeal.BANNER)) {
            return;
        }

        if (!bannerShown || bannerView == null) {
            return;
        }

        bannerView.setVisibility(View.VISIBLE);
        // Appodeal is given this view's id before showing, so the ad goes into this screen's
        // container.
        Appodeal.setBannerViewId(bannerView.getId());
        Appodeal.show(this, Appodeal.BANNER_VIEW);
    }

    protected boolean shouldShowAdNow(Context context, User user) {
        // The first call with no stored time stores now, which makes the hours since the last
        // interstitial 0, so nothing is due unless the interval setting is 0 or less.
        if (user == null) {
            return false;
        }
        long now = Calendar.getInstance().getTime().getTime();
        if (!AppPreferences.getInstance().hasLastInterstitialTime(context)) {
            AppPreferences.getInstance().setLastInterstitialTime(context, now);
        }
        long lastTime = AppPreferences.getInstance().getLastInterstitialTime(context);
        if (TextUtils.isEmpty(user.getCreatedAt())) {
            return false;
        }
        long createdMillis = 0;
        Date createdDate = DateUtils.parse(
                user.getCreatedAt(),
                "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        if (createdDate != null) {
            createdMillis = createdDate.getTime();
        }
        // Both ages are whole hours. Example: an account 30 hours old with a minimum of 24 and a
        // last interstitial 5 hours ago is due only if the interval is 5 or less.
        long ageHours = (now - createdMillis) / (60 * 60 * 1000);
        if (ageHours >= user.getChannelSetting().getMinInterstitialAgeHours()) {
            int hours = (int) ((now - lastTime) / (60 * 60 * 1000));
            return (hours >= user.getChannelSetting().getInterstitialIntervalHours());
        }
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Ad lifecycle helpers
    ///////////////////////////////////////////////////////////////////////////

    protected void destroyBanner() {
        if (isAdsDisabled()) {
            return;
        }
        // Clears the view reference and destroys the ads manager; onResume looks the view up again
        // afterwards.
        bannerView = null;
        AdsManager.destroy();
    }

    /**
     * Starts the ad overlay service, or shows a timed dialog when overlays
     * are not allowed or the service cannot be started.
     */
    private void handleAdResult(Boolean shouldShow) throws Exception {
        if (!shouldShow) {
            return;
        }

        // From API 23 (M) the overlay service needs draw-over-apps permission; without it a short
        // non-cancelable dialog is shown instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(getCurrentActivity())) {
            showTimedDialog();
            return;
        }

        // No second overlay is started while the application reports an ad already showing.
        if (TwineApplication.getInstance().isAdShowing()) {
            return;
        }
        try {
            Intent svc = new Intent(getCurrentActivity(), AdShowingService.class);
            startService(svc);
        } catch (IllegalStateException ignore) {
            // startService can throw IllegalStateException when the app may not start services
            // from the background; the timed dialog is shown instead.
            showTimedDialog();
        }
    }

    private void showTimedDialog() {
        // The dialog is non-cancelable and receives 2,000 as its delay.
        DelayDialogFragment frg = DelayDialogFragment.newInstance(2_000);
        frg.setCancelable(false);

        frg.show(
                getSupportFragmentManager(),
                DelayDialogFragment.class.getName()
        );
    }

    private void showMatchedNotification(User user, NewMatchedNotificationEvent event) {
        // Three outcomes: a chat screen with the matched user only clears the notification; when
        // the session user is the event's first user a match dialog is shown; otherwise a profile
        // sheet is shown if the event has text.
        if (isConversationWithMatch(user, getCurrentActivity(), event)) {
            FeedRepository.clearNotification(event.getNotificationId());
            showAdDialogIfNeeded();
        } else if (event.getUserId() == user.getId() && event.getInboxUserId() == user.getInboxUserId()) {
            // The event carries no avatar: the dialog takes the friend's from the chat or the feed.
            DialogHelper.showMatchedDialog(this, event.getOtherUserId(), event.getOtherInboxUserId(),
                    null, this::showAdDialogIfNeeded);
            FeedRepository.clearNotification(event.getNotificationId());
        } else {
            // In this branch the ad-feedback check runs before the sheet is shown, independent of
            // any tap.
            showAdDialogIfNeeded();
            if (!TextUtils.isEmpty(event.getText())) {
                TopSheetDialog.showWithProfile(event.getText(), event.getMessage(), null, false,
                        R.drawable.tw_in_app_matched_icon, new TopSheetDialog.ActionCallback() {
                            @Override
                            public void onConfirm() {
                                if (!(getCurrentActivity() instanceof FeedProfileActivity
                                        && ((FeedProfileActivity) getCurrentActivity()).getUserId() == event.getUserId())) {
                                    FeedProfileActivity.open(getCurrentActivity(), event.getUserId(), "in_app_notification");
                                }
                                FeedRepository.clearNotification(event.getNotificationId());
                                Analytics.trackNotificationOpened("matched");
                            }

                            @Override
                            public void onTimeout() {
                                // Do nothing
                            }
                        });
            }
        }

        // The matched user is the other side of the event when the current user is its first user
        boolean isFirstUser = user.getId() == event.getUserId();
        // Here only the user id decides which side is the match, unlike onEvent above, which also
        // compares inbox ids; the profile screen then receives both ids of the matched user.
        int matchedUserId = isFirstUser ? event.getOtherUserId() : event.getUserId();
        int matchedInboxUserId = isFirstUser ? event.getOtherInboxUserId() : event.getInboxUserId();
        if (getCurrentActivity() instanceof FeedProfileActivity) {
            ((FeedProfileActivity) getCurrentActivity()).onMatched(matchedUserId, matchedInboxUserId);
        }
    }

    /**
     * Shows the notification first and then posts MyFanMatchedEvent, on every path through
     * showMatchedNotification.
     */
    private void handleMatchedEvent(User user, NewMatchedNotificationEvent event) {
        showMatchedNotification(user, event);
        EventBus.getDefault().post(new MyFanMatchedEvent());
    }

    private static void onUnblockConfirmed(BaseTwineActivity activity,
                                           FeedUser feedUser,
                                           View v) {
        // Sends the unblock request and asks the inbox service to update credits for the same user
        // and conversation.
        activity.unblockUserRequest(feedUser.getUserId());
        activity.updateCredits(feedUser.getUserId(), feedUser.getConversationId());
    }

    private static void onBlockConfirmed(BaseTwineActivity activity,
                                         FeedUser feedUser,
                                         View v) {
        // With a local conversation only the conversation delete is requested; without one the
        // block request is sent and the local conversation removed.
        if (((TwineApplication) activity.getApplication())
                .getInboxService()
                .getConversation(feedUser.getConversationId()) != null) {
            activity.deleteConversationWithUser(
                    feedUser.getUserId(),
                    feedUser.getConversationId());
        } else {
            activity.blockUserRequest(
                    feedUser.getUserId(),
                    feedUser.getConversationId());
            activity.removeLocalConversation(
                    feedUser.getUserId(),
                    feedUser.getConversationId());
        }
    }

    private void showPendingDialog() {
        // The guard is cleared even when the dialog is skipped, so a later call can schedule
        // again; the dialog is skipped while finishing or once feedback has been shown.
        dialogScheduled = false;
        if (!isFinishing()
                && !UserAccountManager.getInstance().hasShownFeedback()) {
            showFeedbackDialog();
        }
    }

    private void onUserLoaded(User user) throws Exception {
        if (user == null) {
            return;
        }
        // Each user load with an expired power account and channel settings, outside the splash
        // screen, raises the stored interstitial count by one. Example: stored 2 becomes 3, which
        // is saved and compared against the start count.
        if (user.isPowerAccountExpired()
                && user.getChannelSetting() != null
                && !(getCurrentActivity() instanceof SplashScreenActivity)) {

            int count = AppPreferences
                    .getInstance()
                    .getInterstitialCount(getApplicationContext()) + 1;

            AppPreferences
                    .getInstance()
                    .setInterstitialCount(getApplicationContext(), count);
            showInterstitialIfNeeded(count);
        }
    }

    private void startCameraActivity(int cameraType, boolean enableAutoDelete) {
        // Without the requesting fragment no camera is opened; the intent goes through that
        // fragment's launchIntent.
        if (cameraCallback == null) {
            return;
        }
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("CAMERA_TYPE", cameraType);
        intent.putExtra("ENABLE_AUTO_DELETE", enableAutoDelete);
        this.cameraType = cameraType;
        this.enableAutoDelete = enableAutoDelete;
        cameraCallback.launchIntent(intent);
    }

    private void resetLimitToast(Long tick) throws Exception {
        // Reopens the hi-limit dialog window; the timer tick value is not used.
        limitToastShown.set(false);
    }

    /**
     * Helper to reset the “user-limit” toast after 3 seconds.
     */
    private void resetLimitToastAfterDelay() {
        // The three-second timer is disposed on ON_DESTROY, and the flag is then not reset for
        // this instance.
        Single.timer(3, TimeUnit.SECONDS)
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider
                                .from(
                                        getLifecycle(),
                                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::resetLimitToast);
    }

    private static User fetchCurrentUser() throws Exception {
        // Reads the session user; a null result makes the Maybe in loadCurrentUser complete empty.
        return SessionManager.getInstance().getCurrentUser();
    }

    private static Optional loadNotification(
            Integer conversationId) throws Exception {
        // Looks up the stored notification for this conversation and wraps it for
        // buildNotification.
        Notification existing =
                FeedRepository.findNotificationForUser(conversationId);
        return Optional.of(existing);
    }

    private SingleSource<Long> buildNotification(
            Notification notification,
            Notification.ReceivedMessageInfo messageInfo,
            Optional optional) throws Exception {
        // An existing record for the conversation gets the new timestamp and a fresh message info,
        // so one record per conversation is reused instead of adding another.
        if (optional.isPresent()) {
            Notification existing = (Notification) optional.get();
            existing.setTimestamp(notification.getTimestamp());
            existing.setInfo(new Notification.ReceivedMessageInfo(
                    messageInfo.getConversationId(),
                    messageInfo.getUserId(),
                    messageInfo.getInboxUserId(),
                    messageInfo.getName(),
                    messageInfo.getText(),
                    messageInfo.getAvatarUrl()
            ));
            // A pending record is marked not pending and the pending notifications are cleared.
            if (existing.isPending()) {
                existing.setPending(false);
                UserAccountManager.getInstance().clearPendingNotifications(this);
            }
            return FeedRepository.saveNotification(existing);
        } else {
            // A new record also clears pending notifications before it is saved; both branches
            // return the save result.
            UserAccountManager.getInstance().clearPendingNotifications(this);
            return FeedRepository.saveNotification(notification);
        }
    }

    private void showMessageNotification(
            Notification.ReceivedMessageInfo messageInfo,
            Long notificationId
    ) throws Exception {
        // The sheet shows the name, preview text and avatar; tapping opens the chat with that
        // sender, clears the stored notification by id and tracks the open with the message info's
        // type.
        TopSheetDialog.showWithProfile(
                messageInfo.getName(),
                messageInfo.getText(),
                messageInfo.getAvatarUrl(),
                false,
                R.drawable.tw_ic_message,
                new TopSheetDialog.ActionCallback() {
                    @Override
                    public void onConfirm() {
                        InboxConversationActivity.open(
                                BaseTwineActivity.this,
                                messageInfo.getUserId(),
                                messageInfo.getInboxUserId(),
                                messageInfo.getName(),
                                messageInfo.getAvatarUrl(),
                                "",
                                false,
                                false,
                                "in_app_notification");
                        FeedRepository.clearNotification(notificationId);
                        Analytics.trackNotificationOpened(messageInfo.getType());
                    }

                    @Override
                    public void onTimeout() {
                        // no-op
                    }
                }
        );
    }

    private boolean isConversationWithMatch(
            User user,
            Context context,
            NewMatchedNotificationEvent event) {

        // True only when this activity is a chat screen and its current conversation has a
        // participant whose id equals the event's other inbox user id and differs from the session
        // user's inbox id.
        if (!(context instanceof InboxConversationActivity)
                || event == null
                || user == null) {
            return false;
        }

        InboxConversationActivity chatActivity =
                (InboxConversationActivity) context;

        int myInboxId = user.getInboxUserId();
        int otherInboxId = event.getOtherInboxUserId();

        if (chatActivity.getCurrentConversation() == null
                || chatActivity.getCurrentConversation().getUsers() == null) {
            return false;
        }

        for (InboxUser inboxUser :
                chatActivity.getCurrentConversation().getUsers()) {
            if (inboxUser != null
                    && inboxUser.getId() != myInboxId
                    && otherInboxId == inboxUser.getId()) {
                return true;
            }
        }
        return false;
    }

    private Object applyBlock(int userId, int conversationId) throws Exception {
        User currentUser = SessionManager.getInstance().getCurrentUser();
        // The user id is added to the front of the blocked ids only when absent. Example: [5, 7]
        // blocking 9 becomes [9, 5, 7]; a null array is left alone.
        if (currentUser != null && currentUser.getBlockedUserIds() != null) {
            if (!BlockUtils.contains(currentUser.getBlockedUserIds(), userId)) {
                int[] blockedIds = currentUser.getBlockedUserIds();
                int[] updated = new int[blockedIds.length + 1];
                System.arraycopy(blockedIds, 0, updated, 1, blockedIds.length);
                updated[0] = userId;
                currentUser.setBlockedUserIds(updated);
                SessionManager.getInstance().saveUser(currentUser);
            }
        }

        // The stored feed user, if any, is marked unmatched and saved with the second argument
        // false.
        FeedUser feedUser = FeedRepository.getFeedUser(String.valueOf(userId));
        if (feedUser != null) {
            feedUser.setMatched(false);
            UserAccountManager.getInstance().saveFeedUser(feedUser, false);
        }

        // Related notifications and the local conversation are removed; the null return is ignored
        // by Completable.fromCallable.
        cancelUserNotifications(userId);
        leaveConversation(conversationId);
        return null;
    }

    private void postRemoveFeedUser(int userId, int conversationId) {
        // Posts the removal so listeners drop this user and conversation.
        RemoveFeedUserEvent evt = new RemoveFeedUserEvent();
        evt.setUserId(userId);
        evt.setConversationId(conversationId);
        EventBus.getDefault().post(evt);
    }

    private void onBlockSuccess(int userId, int conversationId) throws Exception {
        // Runs after applyBlock: the progress dialog closes, the user is added through
        // UserAccountManager, a toast confirms and RemoveFeedUserEvent is posted.
        dismissProgressQuietly();

        UserAccountManager.getInstance().addBlockedUser(userId);
        DialogHelper.showToastOnUiThread(
                this,
                getString(R.string.tw_block_successful),
                Toast.LENGTH_SHORT);

        postRemoveFeedUser(userId, conversationId);
    }

    private void onBlockError(Throwable throwable) throws Exception {
        dismissProgressQuietly();
        // HTTP errors show the server's parsed message; other failures or an empty message show
        // the block-failed text.
        String message = null;
        if (throwable instanceof HttpException) {
            Response<?> response = ((HttpException) throwable).response();
            ResponseBody body = response != null
                    ? response.errorBody()
                    : null;
            message = TwineApplication
                    .getInstance()
                    .getErrorParser()
                    .parseMessage(body);
        }

        DialogHelper.showMessageDialog(
                getCurrentActivity(),
                TextUtils.isEmpty(message)
                        ? getString(R.string.tw_block_failed)
                        : message,
                null);
    }

    private void onUnblockSuccess(int userId) throws Exception {
        dismissProgressQuietly();
        // The id is removed from the session user's blocked list only when present, and the user
        // is saved.
        User currentUser = SessionManager.getInstance().getCurrentUser();
        if (currentUser != null
                && BlockUtils.contains(
                currentUser.getBlockedUserIds(),
                userId)) {
            currentUser.setBlockedUserIds(
                    BlockUtils.removeId(
                            currentUser.getBlockedUserIds(),
                            userId));
            SessionManager.getInstance().saveUser(currentUser);
        }
        DialogHelper.showToastOnUiThread(
                this,
                getString(R.string.tw_unblock_successful),
                Toast.LENGTH_SHORT);
        // Listeners receive the unblocked id with a success status; onUnblockError posts the same
        // event with a failed status.
        UnblockUserEvent unblockUserEvent = new UnblockUserEvent();
        unblockUserEvent.setStatus("unblock_user_success");
        unblockUserEvent.setUserId(userId);
        EventBus.getDefault().post(unblockUserEvent);
    }

    private void onUnblockError(int userId, Throwable throwable) throws Exception {
        dismissProgressQuietly();
        showUnblockError(throwable);
        UnblockUserEvent unblockUserEvent = new UnblockUserEvent();
        unblockUserEvent.setStatus("unblock_user_failed");
        unblockUserEvent.setUserId(userId);
        EventBus.getDefault().post(unblockUserEvent);
    }

    private void onCancelClicked() {
        // Cancelling the inbox-user error dialog closes this screen.
        this.finish();
    }

    private void onRetryClicked() {
        // Guests get no effect; for other users the fans unlock count is reset to 0.
        if (SessionManager.getInstance().isGuest()) {
            return;
        }
        UserAccountManager.getInstance().setFansUnlockCount(0);
    }

    private static InboxConversation loadConversation(
            InboxMessageCreatedEvent event) throws Exception {
        // Used by the message-created handler; an unknown id gives null, which makes the Maybe
        // complete empty.
        return TwineApplication
                .getInstance()
                .getInboxService()
                .findConversation(event.getConversationId());
    }

    private void leaveConversation(int conversationId) {
        // Does nothing when the inbox service has no conversation with this id; otherwise removes
        // it by id, once directly and once posted to the main thread through
        // removeConversationLocally.
        InboxConversation toRemove = TwineApplication
                .getInstance()
                .getInboxService()
                .getConversation(conversationId);
        if (toRemove == null) {
            return;
        }
        TwineApplication
                .getInstance()
                .getInboxService()
                .removeConversation(toRemove.getId());
        runOnUiThread(() -> removeConversationLocally(toRemove));
    }

    private static void removeConversationLocally(InboxConversation conversation) {
        TwineApplication
                .getInstance()
                .getInboxService()
                .removeConversation(conversation.getId());
    }

    private static void onLikeSuccess(FeedUser feedUser,
                                      String src) throws Exception {

        // Tracks the like and posts InteractedUserEvent with the source type and
        // FeedUserChangeEvent with the source; the liked flag set in doLike stays.
        Analytics.trackLike(
                feedUser.getUserId(),
                src);
        InteractedUserEvent interacted = new InteractedUserEvent(
                feedUser.getUserId(),
                feedUser.getSourceType());
        EventBus.getDefault().post(interacted);
        FeedUserChangeEvent change = new FeedUserChangeEvent(
                feedUser.getUserId(),
                src);
        EventBus.getDefault().post(change);
    }

    private void cancelUserNotifications(int userId) {
        // Nothing is done without stored notifications; a null info is skipped.
        List<Notification> notifications = FeedRepository.getNotifications();
        if (CollectionUtils.isEmpty(notifications)) {
            return;
        }
        List<Long> toCancel = new ArrayList<>();
        // Message and hi notifications match on their user id, match notifications on either
        // side's id.
        for (Notification n : notifications) {
            Notification.NotificationInfo info = n.getInfo();
            if (n.getInfo() == null) {
                continue;
            }
            if (info instanceof Notification.ReceivedMessageInfo) {
                if (userId == ((Notification.ReceivedMessageInfo) info).getUserId()) {
                    toCancel.add(n.getId());
                }
            } else if (info instanceof Notification.HiInfo) {
                if (userId == ((Notification.HiInfo) info).getUserId()) {
                    toCancel.add(n.getId());
                }
            } else if (info instanceof Notification.MatchedInfo) {
                Notification.MatchedInfo matched = (Notification.MatchedInfo) info;
                if (userId == matched.getUserId()
                        || userId == matched.getOtherUserId()) {
                    toCancel.add(n.getId());
                }
            }
        }
        // All matching records are deleted in one call, and only when at least one was found.
        if (!CollectionUtils.isEmpty(toCancel)) {
            FeedRepository.deleteNotifications(toCancel);
        }
    }

    private static void onLikeError(FeedUser feedUser,
                                    Throwable e) throws Exception {

        // Undoes the optimistic like from doLike: the flag is cleared, saved and the feed user
        // refreshed.
        feedUser.setLiked(false);
        UserAccountManager.getInstance().saveFeedUser(feedUser);
        UserAccountManager.getInstance().refreshFeedUser(feedUser);
    }

    private void doLike(FeedUser feedUser,
                        Map<String, Object> params,
                        boolean likeBack,
                        String src) {
        // With likeBack the feedback dialog may be scheduled when AdManager allows an ad; ordinary
        // likes do not schedule it.
        AdManager.getInstance().setScreenActive(this, true);
        if (AdManager.getInstance().shouldShowAd(this) && likeBack) {
            scheduleDelayedDialog();
        }

        // The liked flag is saved and refreshed before the request, which is what stops a second
        // like in likeUserWithParams.
        feedUser.setLiked(true);
        UserAccountManager.getInstance().saveFeedUser(feedUser);
        UserAccountManager.getInstance().refreshFeedUser(feedUser);

        ApiService.getInstance()
                .likeWithParams(feedUser.getUserId(), params)
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider
                                .from(getLifecycle(),
                                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(() -> onLikeSuccess(feedUser, src),
                        e -> onLikeError(feedUser, e));
    }

    private static void onFavoriteSuccess(User currentUser,
                                          FeedUser feedUser,
                                          String src) throws Exception {

        // On success the user id is added to the reminded ids, the session user is saved and
        // change and credit events are posted.
        Analytics.trackFavorite();
        int[] reminded = currentUser.getRemindedUserIds();
        if (reminded == null) {
            reminded = new int[1];
        }
        int[] updated = BlockUtils.addId(
                reminded,
                feedUser.getUserId());
        currentUser.setRemindedUserIds(updated);
        SessionManager.getInstance().saveUser(currentUser);
        EventBus bus = EventBus.getDefault();
        bus.post(new FeedUserChangeEvent(feedUser.getUserId(), src));
        bus.post(new UserCreditsUpdatedEvent());
    }

    private void onFavoriteError(User currentUser,
                                 FeedUser feedUser,
                                 String src,
                                 Throwable e) throws Exception {
        // The favorite cost is added back, the favorite flag is cleared and saved, and a change
        // event lets the UI revert.
        currentUser.setCredits(
                currentUser.getCredits()
                        + currentUser.getChannelSetting()
                        .getRefundSettings()
                        .getFavoriteRefund());

        feedUser.setFavorite(false);
        UserAccountManager.getInstance().saveFeedUser(feedUser);
        EventBus.getDefault().post(new FeedUserChangeEvent(feedUser.getUserId(), src));
        // For HTTP errors a parsed server error is shown unless its code is under_maintenance;
        // non-HTTP failures show nothing.
        if (e instanceof HttpException) {
            Response<?> response = ((HttpException) e).response();
            ResponseBody body = response != null
                    ? response.errorBody()
                    : null;
            BaseError parsed = TwineApplication
                    .getInstance()
                    .getErrorParser()
                    .parseError(body);
            if (parsed != null
                    && !"under_maintenance".equals(parsed.getCode()))
                DialogHelper.showMessageDialog(this,
                        parsed.getMessage(),
                        null);


        }
    }

    private static void onHiSuccess(User currentUser,
                                    FeedUser user,
                                    String src) throws Exception {
        // Raises the count checked by the limit in sayHiWithParams by one for this receiver before
        // saving and posting events.
        currentUser.addSayHiCount(user.getUserId(), 1);
        SessionManager.getInstance().saveUser(currentUser);
        EventBus.getDefault().post(
                new FeedUserChangeEvent(user.getUserId(), src));
        EventBus.getDefault().post(
                new UserCreditsUpdatedEvent());
        EventBus.getDefault().post(
                new InteractedUserEvent(user.getUserId(), user.getSourceType()));
        Analytics.trackHi(user.getUserId(), src);
    }

    private void onHiError(User currentUser,
                           FeedUser feedUser,
                           Throwable e) throws Exception {
        // Restores the hi cost and the sent flag and posts a credits event so the displayed
        // balance updates.
        currentUser.setCredits(
                currentUser.getCredits()
                        + currentUser.getChannelSetting()
                        .getRefundSettings()
                        .getHiRefund());

        feedUser.setSayHiSent(false);
        UserAccountManager.getInstance().saveFeedUser(feedUser);
        UserAccountManager.getInstance().refreshFeedUser(feedUser);
        EventBus.getDefault().post(new UserCreditsUpdatedEvent());

        if (e instanceof HttpException) {
            Response<?> response = ((HttpException) e).response();
            ResponseBody body = response != null
                    ? response.errorBody()
                    : null;
            BaseError parsed = TwineApplication
                    .getInstance()
                    .getErrorParser()
                    .parseError(body);
            if (parsed != null
                    && !"under_maintenance".equals(parsed.getCode())) {
                // max_charm_per_receiver adds 11 to the receiver's count, which always exceeds the
                // limit of 10, so the next attempt shows the limit dialog without a request.
                if ("max_charm_per_receiver".equals(parsed.getCode())) {
                    currentUser.addSayHiCount(feedUser.getUserId(), 11);
                    SessionManager.getInstance().saveUser(currentUser);
                }
                DialogHelper.showMessageDialog(this,
                        parsed.getMessage(),
                        null);
            }
        }
    }

    private void bindLocationService() throws Exception {
        // serviceBound takes bindService's result; BIND_AUTO_CREATE creates the service if needed.
        if (shouldBindLocationService()) {
            serviceBound = bindService(
                    new Intent(
                            this,
                            ForegroundOnlyLocationService.class),
                    locationConnection,
                    BIND_AUTO_CREATE);
        }
    }

    private void unbindLocationService() throws Exception {
        // serviceBound is true from a successful bindService, whether or not the service has
        // connected yet or has since disconnected.
        if (serviceBound) {
            // Unbinding only after a successful bind avoids the IllegalArgumentException Android
            // throws for a connection that is not registered.
            unbindService(locationConnection);
            serviceBound = false;
        }
    }

    protected boolean isAdsAllowed() {
        // Ads depend on the stored preference; isAdsDisabled is the per-screen switch checked
        // separately.
        return AppPreferences
                .getInstance()
                .isAdsEnabled(getApplicationContext());
    }

    /**
     * Read by showLocationDialog when it creates the dialog.
     */
    public void setLocationDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Opens the user's media screen from the options dialog.
     */
    private void onOpenMediaClicked() {
        openMediaOrWait();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Every activity context is wrapped with the app's locale before the superclass attaches
        // it.
        super.attachBaseContext(LocaleUtils.wrapContext(base));
    }

    private void onOpenSettingsClicked() {
        // Opens the app's system settings page so the user can grant the denied permissions.
        AccountUtils.openAppSettings(this);
    }

    private static void onDismissClicked(View view) {
    }

    // Asks the user to allow the denied permissions
    private void showPermissionDialog() {
        // The confirm button opens app settings and the dismiss handler does nothing.
        DialogHelper.showConfirmDialog(this, "",
                getString(R.string.tw_recommend_user_allow_permissions),
                v -> onOpenSettingsClicked(), BaseTwineActivity::onDismissClicked);
    }

    /**
     * Subclasses return true to bind the location service while started.
     */
    protected boolean shouldBindLocationService() {
        return false;
    }

    public void requestCamera(BaseFragment callback, boolean enableAutoDelete) {
        // Requests with camera type 0 and the given auto-delete flag.
        requestCameraPermission(callback, 0, enableAutoDelete);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up button behaves exactly like the back button.
        onBackPressed();
        return true;
    }
}
