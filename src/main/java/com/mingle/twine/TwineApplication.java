/*
 * Process-wide entry point: onCreate stores the instance in a static field, installs a global
 * RxJava error handler, registers itself for activity lifecycle callbacks, builds the InboxService
 * and sets up Branch. The singleton hands out the inbox service, an error-body parser and a queue
 * of deferred actions, each through several accessors that return the same object. The lifecycle
 * callbacks keep a weak reference to the latest created or resumed activity and clear it when that
 * activity is destroyed. clearUserData wipes stored user state off the main thread, and onLoggedIn
 * runs the queued actions.
 */
package com.mingle.twine;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.room.TwineRoomDatabase;
import com.mingle.twine.services.AdShowingService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.common.ErrorLogger;
import app.core.DeviceFileStore;
import app.core.DeviceUtils;
import app.core.UserAccountManager;
import io.branch.referral.Branch;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import prefs.AppPreferences;
import session.SessionManager;

public class TwineApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate; getInstance and getApp return null until the application object has been
     * created.
     */
    private static TwineApplication instance;
    private final ErrorParser errorParser = new ErrorParser();
    private final SyncManager syncManager = new SyncManager();
    /**
     * Weak, so holding it does not keep a finished activity alive; it starts empty, so
     * getCurrentActivity returns null until the first activity is created.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    /**
     * Built in onCreate, so the inbox getters return null if called before it.
     */
    private InboxService inboxService;

    public static TwineApplication getInstance() {
        return instance;
    }

    public static TwineApplication getApp() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the rest of onCreate, so getInstance() is already non-null during the
        // calls that follow.
        instance = this;
        // Errors that arrive after their stream was disposed (a request cut off by leaving a screen) are logged, not thrown.
        RxJavaPlugins.setErrorHandler(ErrorLogger::logThrowable);
        // Application.onCreate runs before any activity is created, so onActivityCreated sees the
        // very first activity.
        registerActivityLifecycleCallbacks(this);
        inboxService = new InboxService(this);
        initBranch();
    }

    /** Branch accepts only an https API URL, so it is pointed at the stub server's host over https: link requests stay on 127.0.0.1 and fail there. */
    private void initBranch() {
        // Any failure, in the URL rewrite, the two setters or getAutoInstance, is caught as
        // Throwable and only logged, so Branch problems cannot stop start-up.
        try {
            String local = AppConfig.apiUrl().replaceFirst("^http:", "https:");
            Branch.setAPIUrl(local);
            Branch.setCDNBaseUrl(local);
            Branch.getAutoInstance(this);
        } catch (Throwable t) {
            Log.w("TwineApplication", "Branch not initialised", t);
        }
    }

    public InboxService getInboxService() {
        return inboxService;
    }

    /**
     * getInbox, getInboxManager and getInboxClient all return the same instance as
     * getInboxService.
     */
    public InboxService getInbox() {
        return inboxService;
    }

    public InboxService getInboxManager() {
        return inboxService;
    }

    public InboxService getInboxClient() {
        return inboxService;
    }

    public ErrorParser getErrorParser() {
        return errorParser;
    }

    /**
     * Returns the same parser as getErrorParser.
     */
    public ErrorParser getRetrofitHelper() {
        return errorParser;
    }

    public SyncManager getSyncManager() {
        return syncManager;
    }

    /** The activity most recently resumed and not yet destroyed. */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /** Removes everything stored for the user on this device: preferences, session, caches, database, device file. */
    public Completable clearUserData() {
        // fromAction defers the work until subscription, so nothing is cleared unless the
        // Completable is subscribed; the steps run on the io scheduler and completion is delivered
        // on the main thread.
        return Completable.fromAction(() -> {
            // commit() writes synchronously, which is fine on the io thread; an exception in any
            // step ends the Completable with an error and skips the steps after it.
            AppPreferences.getInstance().prefs(this).edit().clear().commit();
            SessionManager.getInstance().clear();
            UserAccountManager.getInstance().getLocalCache().clear();
            // Queued deferred actions are dropped, so none of them runs on a later flush.
            syncManager.clear();
            TwineRoomDatabase.getInstance(this).clearAllTables();
            DeviceFileStore.deleteDeviceFile(this);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Reloads the current user and configuration from the server. */
    public void refreshAppState() {
        UserAccountManager.getInstance().refreshConfig();
        UserAccountManager.getInstance().syncData();
    }

    public void onLoggedIn() {
        Analytics.trackEvent("logged_in");
        // Runs every action queued since the last flush or clear, on the calling thread.
        syncManager.flush();
    }

    public boolean isAdShowing() {
        return AdShowingService.isShowing();
    }

    public boolean isUploadPending() {
        return UserAccountManager.getInstance().isUploadPending();
    }

    public boolean isLowRamDevice() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // A null system service counts as not low-RAM.
        return am != null && am.isLowRamDevice();
    }

    public long getTotalMemory() {
        return DeviceUtils.getTotalMemory(this, 0L);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle state) {
        // Both created and resumed replace the reference, so a newly created activity counts as
        // current before it resumes.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Identity check, so destroying an older activity leaves a newer current one in place;
        // clear() empties the existing reference rather than replacing it.
        if (currentActivity.get() == activity) {
            currentActivity.clear();
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    /** Reads the server's error bodies {"code","message"}. */
    public static class ErrorParser {
        private final Gson gson = new Gson();

        public BaseError parse(ResponseBody body) {
            // Returns null for a null body and, through the catch, for any read or parse failure,
            // so callers must handle null.
            if (body == null) {
                return null;
            }
            try {
                // string() consumes the response body, so parsing the same ResponseBody a second
                // time cannot read it again.
                return gson.fromJson(body.string(), BaseError.class);
            } catch (Exception e) {
                return null;
            }
        }

        public BaseError parseError(ResponseBody body) {
            return parse(body);
        }

        /** The message of the error body, or "" when there is none. */
        public String parseMessage(ResponseBody body) {
            BaseError error = parse(body);
            return error != null && error.getMessage() != null ? error.getMessage() : "";
        }
    }

    /** Actions kept until the session is ready; flush() runs them in order. */
    public static class SyncManager {
        /**
         * Guarded by this object's lock: enqueue, clear and the copy step in flush all synchronize
         * on it.
         */
        private final List<Runnable> pending = new ArrayList<>();

        public synchronized void enqueue(Runnable action) {
            pending.add(action);
        }

        public void flush() {
            List<Runnable> actions;
            synchronized (this) {
                // Copied and emptied under the lock, then run outside it, so other threads can
                // enqueue while actions run; anything enqueued meanwhile, even by a running
                // action, waits for the next flush. If one action throws, the loop stops and the
                // rest of the copy is not run again.
                actions = new ArrayList<>(pending);
                pending.clear();
            }
            for (Runnable action : actions) {
                action.run();
            }
        }

        public synchronized void clear() {
            pending.clear();
        }
    }
}
