/*
 * Keeps the logged-in user in memory behind one shared instance and mirrors it as JSON in the app
 * preferences. getCurrentUser loads the stored copy lazily, only while a token exists, and the
 * user accessors below go through it. updateUser also announces the change on the EventBus.
 */
package session;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.UserReloadedEvent;

import org.greenrobot.eventbus.EventBus;

import ads.AdsManager;
import app.common.ErrorLogger;
import app.core.UserAccountManager;
import prefs.AppPreferences;

/**
 * The logged-in user. saveUser() also stores it (as JSON in the app preferences), so the session
 * survives a restart; the auth token itself is AppPreferences' token.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private static final String KEY_USER = "current_user";
    private final Gson gson = new Gson();
    /**
     * The cached user; null until loaded or saved, and again after clear().
     */
    private User user;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public static SessionManager get() {
        return INSTANCE;
    }

    private static Context context() {
        return TwineApplication.getInstance();
    }

    public synchronized User getCurrentUser() {
        // The read is retried on each call while the cache is empty, so a user saved before the
        // token arrives appears once logged in.
        if (user == null && !isLoggedOut()) {
            String json = AppPreferences.getInstance().prefs(context()).getString(KEY_USER, null);
            try {
                user = json == null ? null : gson.fromJson(json, User.class);
            } catch (RuntimeException e) {
                ErrorLogger.logThrowable(e);
            }
        }
        return user;
    }

    public User getUser() {
        return getCurrentUser();
    }

    /**
     * Changes only the in-memory user; saveUser also writes it to the preferences.
     */
    public synchronized void setUser(User user) {
        this.user = user;
    }

    public synchronized void saveUser(User user) {
        this.user = user;
        // A null user leaves the stored JSON in place; clear() is what removes it.
        if (context() != null && user != null) {
            AppPreferences.getInstance().prefs(context()).edit().putString(KEY_USER, gson.toJson(user)).apply();
        }
    }

    /** Stores a user freshly loaded from the server and tells the screens. */
    public void updateUser(User user) {
        saveUser(user);
        EventBus.getDefault().post(new UserReloadedEvent());
    }

    public synchronized void clear() {
        user = null;
        if (context() != null) {
            AppPreferences.getInstance().prefs(context()).edit().remove(KEY_USER).apply();
        }
    }

    public boolean isLoggedOut() {
        // Logged in means a non-empty token; a stored user alone does not count.
        return context() == null || TextUtils.isEmpty(AppPreferences.getInstance().getToken(context()));
    }

    public boolean isGuest() {
        // True also when logged in but no user could be loaded.
        return getCurrentUser() == null;
    }

    public int getCoins() {
        User u = getCurrentUser();
        return u != null ? u.getCredits() : 0;
    }

    /** Server time minus device time, in ms: the device clock is taken as the server's. */
    public long getTimeOffset() {
        return 0L;
    }

    public boolean isMatchedWith(int userId) {
        User u = getCurrentUser();
        return u != null && u.hasMatch(userId);
    }

    public boolean isLikedUser(int userId) {
        // Liked state comes from the stored feed user, not from the current user.
        FeedUser feedUser = UserAccountManager.getInstance().getFeedUser(userId);
        return feedUser != null && feedUser.isLiked();
    }

    public boolean isUserFlagged(FeedUser feedUser) {
        User u = getCurrentUser();
        return u != null && feedUser != null && u.hasFlag(feedUser.getUserId());
    }

    /** The survey service's provider (null: none offers surveys). */
    public Object getSurveyProvider() {
        return app.rewards.SurveyManager.provider;
    }

    /** Rewarded videos ready to watch. */
    public int getRewardedVideoCount() {
        // Reports at most one video, depending only on whether the ads manager has one ready.
        return AdsManager.isRewardedVideoReady() ? 1 : 0;
    }
}
