package com.mingle.twine.activities.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.models.User;

import api.ApiService;
import app.common.ErrorLogger;
import app.core.UserAccountManager;
import prefs.AppPreferences;
import session.SessionManager;

/**
 * Base of the start and sign-in screens: one setup hook, the loading spinner, and the login
 * completion that stores the session and opens the main screen.
 */
public abstract class BaseLogOnActivity extends BaseTwineActivity {
    /** Set once a sign-in request is under way. */
    protected boolean loginStarted;
    /** True between onResume and onPause. */
    protected boolean isInForeground;

    /** BaseTwineActivity's setup hook reaches both names the subclasses use. */
    @Override
    protected void initViews(Bundle state) {
        initContent(state);
        onInitialize(state);
    }

    protected void initContent(Bundle state) {
    }

    protected void onInitialize(Bundle state) {
    }

    /** Start and sign-in screens show no ads. */
    @Override
    protected boolean isAdsDisabled() {
        return true;
    }

    /** True shows the up arrow in the action bar. */
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isBackEnabled());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInForeground = true;
    }

    @Override
    protected void onPause() {
        isInForeground = false;
        super.onPause();
    }

    public void showLoading(boolean cancelable) {
        showProgress(cancelable);
    }

    public void hideLoading() {
        dismissProgress();
    }

    public Context getActivityContext() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    /** The stored session's user loaded (splash). */
    public void onLoginSuccess(User user) {
        handleLoginSuccess(user);
    }

    /** A user from a sign-in: a banned one sees the banned screen, others log in. */
    public void handleLoginSuccess(User user) {
        if (user == null) {
            return;
        }
        if (user.isBanned()) {
            BannedActivity.start(this);
            finish();
            return;
        }
        completeLogin(user);
    }

    public void completeLogin(User user) {
        setActiveUser(user);
        startSession();
    }

    /** Stores the user in the session and its auth token in the preferences. */
    public void setActiveUser(User user) {
        SessionManager.getInstance().setUser(user);
        SessionManager.getInstance().saveUser(user);
        if (!TextUtils.isEmpty(user.getAuthToken())) {
            AppPreferences.getInstance().setToken(getApplicationContext(), user.getAuthToken());
        }
    }

    protected void startSession() {
        onSessionReady();
    }

    protected void onSessionReady() {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null) {
            UserAccountManager.getInstance().setUser(user);
            ((TwineApplication) getApplication()).onLoggedIn();
            finishLogOn();
        }
    }

    /** Opens the main screen as the only one in the task. */
    protected void finishLogOn() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /** Location permission granted: start updates (a request otherwise; its answer comes under code 3). */
    protected void checkLocationSettings() {
        if (checkLocationPermission()) {
            startLocationUpdates();
        }
    }

    /** Tells the server this account's device (not tied to this screen, which closes at once). */
    protected void registerDevice() {
        ApiService.getApi().registerDevice(AppPreferences.getInstance().getDeviceId(getApplicationContext()))
                .subscribe(() -> { }, ErrorLogger::logThrowable);
    }

    /** Sends the stored location to the server. */
    protected void uploadLocation() {
        Context ctx = getApplicationContext();
        ApiService.getApi().updateLocation(AppPreferences.getInstance().getLatitude(ctx), AppPreferences.getInstance().getLongitude(ctx))
                .subscribe(() -> { }, ErrorLogger::logThrowable);
    }
}
