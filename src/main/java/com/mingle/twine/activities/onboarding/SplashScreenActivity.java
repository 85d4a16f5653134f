/*
 * Runs the startup screen: it waits up to four seconds for a Branch deep link, checks a remote
 * version file, asks for storage permission, and then routes to password reset, the stored user's
 * session, or sign-up. Two paths start that chain, the Branch callback and the splash timer, and a
 * flag lets only the first of them reach the version check. Most asynchronous steps are RxJava
 * chains bound through AutoDispose to the activity's destroy event. Fields carry state between
 * steps: the reset token read from the link, and flags for skipping one resume and for asking for
 * permission again when the user comes back from settings.
 */
package com.mingle.twine.activities.onboarding;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import app.core.AccountUtils;
import app.core.DeviceFileStore;
import app.core.DialogHelper;
import app.core.LocaleUtils;
import helpers.PermissionHelper;
import app.core.UserAccountManager;

import com.innovate.IranCupid.R;
import com.mingle.global.model.response.ActionTokenSettingResponse;
import com.mingle.twine.AppConfig;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.onboarding.password.ResetPasswordActivity;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.response.BaseError;

import app.common.ErrorLogger;
import support.HttpUtils;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.AppSchedulers;
import prefs.AppPreferences;

import com.mingle.twine.ActivitySplashScreenBinding;

import retrofit2.HttpException;
import retrofit2.Response;

import okhttp3.ResponseBody;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import api.ApiService;

/**
 * Overrides the initContent hook from BaseLogOnActivity and hands a loaded, unbanned user to its
 * onLoginSuccess.
 */
public class SplashScreenActivity extends BaseLogOnActivity {
    /**
     * Receives the Branch session result and feeds it into the startup chain as an alternative to
     * the splash timer.
     */
    private static class BranchLinkCallback implements Branch.BranchReferralInitListener {
        /**
         * Held weakly so that a pending SDK callback does not keep the activity alive; if the
         * activity has already been collected, the result is dropped.
         */
        private final WeakReference<SplashScreenActivity> activityRef;

        BranchLinkCallback(SplashScreenActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onInitFinished(final JSONObject referringParams, final BranchError error) {
            final SplashScreenActivity activity = this.activityRef.get();
            if (activity != null) {
                // The handler cancels the timer, writes a field and shows dialogs, so it is moved
                // onto the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SplashScreenActivity.BranchLinkCallback.handleBranchParams(error, referringParams, activity);
                    }
                });
            }
        }

        /**
         * On a Branch error no params are read, so the reset token stays null and startup goes on
         * as a normal launch. optString returns an empty string for a missing key, and
         * checkResetToken treats that the same as null.
         */
        private static void handleBranchParams(BranchError error, JSONObject referringParams, SplashScreenActivity activity) {
            String resetTokenParam = null;
            if (error == null) {
                String inviteeId = referringParams.optString("inviteeID");
                resetTokenParam = referringParams.optString("reset_password_token");
                if (!TextUtils.isEmpty(inviteeId)) {
                    AppPreferences.getInstance().setInviteeId(activity.getApplicationContext(), inviteeId);
                }
            }

            // Cancelling the timer first keeps its onFinish from starting a second version check,
            // although checkAppVersion also guards against that.
            activity.cancelSplashTimer();
            activity.resetPasswordToken = resetTokenParam;
            activity.checkAppVersion();
        }
    }

    /**
     * Four-second fallback that starts the version check when no Branch result arrives; it is
     * recreated on each resume that is not skipped.
     */
    private CountDownTimer splashTimer;
    private ActivitySplashScreenBinding binding;
    /**
     * Set only from the Branch link; a non-empty value sends startup to the reset-password screen
     * instead of the login path.
     */
    private String resetPasswordToken;

    /**
     * Set when the activity is launched for the rating prompt, so that the next onResume neither
     * starts Branch nor the timer; that resume clears it.
     */
    private boolean skipNextResume;
    /**
     * Set once the version check starts and never cleared in this class, so only the first trigger
     * proceeds.
     */
    private boolean isVersionCheckRunning;
    /**
     * Set when the permission could not be shown or the user was sent to app settings; onResume
     * asks again while it is set.
     */
    private boolean permissionRetryNeeded;

    /**
     * Error consumer for scheduleDelayed, which drops any failure of the delayed action.
     */
    private static void ignoreError(Throwable err) throws Exception {
        // do nothing
    }

    /**
     * Retry from the error dialog restarts at the stored-user load, not at the version check.
     */
    private void retryStartup(View v) {
        proceedToMain();
    }

    private void exitApp(View v) {
        finish();
    }

    private void showNetworkError() {
        DialogHelper.showConfirmDialog(
                this,
                getString(R.string.tw_error),
                getString(R.string.tw_confirm_retry),
                this::retryStartup,
                this::exitApp
        );
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        // Startup stops here if the splash window drawable cannot be resolved from the installed
        // package; the user is told and the activity finishes before any binding is set.
        try {
            ContextCompat.getDrawable(this, R.drawable.tw_splash_screen_window_background);
        } catch (Resources.NotFoundException e) {
            Toast.makeText(this, "You should install the app from Google Play Store.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash_screen);
        binding.loadingView.playAnimation();

        // Both run before any startup step, so the later action-token fetch and login work against
        // a fresh state.
        UserAccountManager.getInstance().clearPendingActions();
        UserAccountManager.getInstance().refreshConfig();

        Intent intent = getIntent();
        boolean isRatingApp = intent.getBooleanExtra("is_rating_app", false);
        // Launched for rating, the prompt appears after 300 ms and the first resume does not start
        // the Branch and timer chain.
        if (isRatingApp) {
            skipNextResume = true;
            scheduleDelayed(300, this::showRatingPrompt);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Runs off the main thread through checkResetToken; it first puts back credentials from the
     * device file so that a cleared preference store can still log in.
     */
    private String getStoredAuthToken() throws Exception {
        restoreDeviceCredentials();
        return Base.getAuthToken(getApplicationContext());
    }

    /** Without a stored token, the token and device id kept in the device file are stored back. */
    private void restoreDeviceCredentials() throws JSONException {
        Context context = getApplicationContext();
        if (TextUtils.isEmpty(Base.getAuthToken(context))) {
            String data = DeviceFileStore.getDeviceData(context);
            // An empty or missing device file is read as "{}", so optString yields empty strings
            // and nothing is restored.
            JSONObject json = new JSONObject(TextUtils.isEmpty(data) ? "{}" : data);
            if (!TextUtils.isEmpty(json.optString("auth_token"))) {
                AppPreferences.getInstance().setDeviceId(context, json.optString("device_id"));
                AppPreferences.getInstance().setToken(context, json.optString("auth_token"));
            }
        }
    }

    private Base createBase() throws Exception {
        return new Base(getApplicationContext());
    }

    /**
     * Static so it can serve as the flatMap step; the request uses the params built by the Base
     * created on the io thread.
     */
    private static SingleSource<User> requestCurrentUser(Base base) throws Exception {
        return ApiService.getInstance().getCurrentUser(base.getParams());
    }

    private void loadStoredUser() throws Exception {
        // While the API is not ready the load is retried through proceedToMain, which means every
        // 500 ms until it is.
        if (ApiService.getInstance().getApi() != null) {
            // The user arrives on the main thread (handleUserLoaded/handleLoginError touch the UI).
            Single.fromCallable(this::createBase)
                    .subscribeOn(Schedulers.io())
                    .flatMap(SplashScreenActivity::requestCurrentUser)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(
                            AutoDispose.autoDisposable(
                                    AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
                            )
                    )
                    .subscribe(
                            this::handleUserLoaded,
                            this::handleLoginError
                    );
        } else {
            proceedToMain();
        }
    }

    /**
     * The response itself is not used: success and failure both go on to the storage permission
     * request.
     */
    private void fetchActionTokenSetting() {

        UserAccountManager.getInstance().getActionTokenSetting()
                .compose(AppSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(
                        this::onActionTokenResponse,
                        this::onFetchError
                );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 9001 must match the request code passed in askStoragePermission. A denial, or a result
        // with no entries, asks again, so startup does not continue without the permission.
        if (requestCode == 9001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // allowed
                checkResetToken();
            } else {
                // denied
                askStoragePermission();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The one skipped resume is consumed here, so any later resume runs the Branch and timer
        // start again.
        if (!skipNextResume) {
            this.handleBranchLink();
            this.startSplashTimer();
        } else {
            skipNextResume = false;
        }
        if (permissionRetryNeeded) {
            askStoragePermission();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tells the Branch SDK not to open a session on its own; initBranch starts it explicitly
        // from onResume.
        Branch.expectDelayedSessionInitialization(true);
    }

    /**
     * A null user is ignored, which leaves the splash screen in place. A banned user is sent to
     * BannedActivity and this activity finishes without storing anything.
     */
    private void handleUserLoaded(User user) {
        if (user != null) {
            if (user.isBanned()) {
                BannedActivity.start(this);
                finish();
            } else {
                // Writing the token to the device file lets restoreDeviceCredentials recover it if
                // the preferences are later emptied.
                DeviceFileStore.saveDeviceCredentials(getApplicationContext(), AppPreferences.getInstance().getDeviceId(getApplicationContext()), user.getAuthToken());
                if (user.getSearchSettings() != null && user.getSearchSettings().getRange() != null && !TextUtils.isEmpty(user.getSearchSettings().getRange())) {
                    String range = user.getSearchSettings().getRange();
                    try {
                        // The range is expected as "min,max": "18,35" stores 18 and 35. A value
                        // such as "18" splits into one part and is skipped, while "a,b" throws
                        // NumberFormatException, which is only logged.
                        String[] bounds = range.split(",");
                        if (bounds.length == 2) {
                            int min = Integer.parseInt(bounds[0]);
                            int max = Integer.parseInt(bounds[1]);
                            AppPreferences.getInstance().setRangeMin(getApplicationContext(), min);
                            AppPreferences.getInstance().setRangeMax(getApplicationContext(), max);
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }

                if (!TextUtils.isEmpty(user.getCountry())) {
                    AppPreferences.getInstance().setCountry(getApplicationContext(), user.getCountry());
                }

                if (!TextUtils.isEmpty(user.getCity())) {
                    AppPreferences.getInstance().setCity(getApplicationContext(), user.getCity());
                }

                onLoginSuccess(user);
            }
        }
    }

    private void openResetPassword(String token) {
        Intent launchIntent = new Intent(this, ResetPasswordActivity.class);
        launchIntent.putExtra("token", token);
        // NEW_TASK with CLEAR_TASK empties the current task, so the splash screen is removed
        // without calling finish.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(launchIntent);
    }

    /**
     * Only an HTTP error with a parsed body can choose the branch taken; any other failure, or an
     * unknown error code, offers a retry of the stored-user load.
     */
    private void handleLoginError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException httpException = ((HttpException) throwable);
            Response<?> response = httpException.response();
            ResponseBody body = response != null ? response.errorBody() : null;
            BaseError error = TwineApplication.getInstance().getErrorParser().parse(body);
            if (error != null && "account_is_not_found".equals(error.getCode())) {

                // The language is read before clearing user data so that it can be restored right
                // before signing out.
                final String language = LocaleUtils.getLanguage(this);
                TwineApplication.getInstance().clearUserData()
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(() -> this.signOutKeepingLanguage(language));

            } else if (error != null && "under_maintenance".equals(error.getCode())) {
                // nothing to show while under maintenance
            } else {
                showNetworkError();
            }
        } else {
            showNetworkError();
        }

    }

    private void onActionTokenResponse(ActionTokenSettingResponse response) throws Exception {
        askStoragePermission();
    }

    private void onFetchError(Throwable err) throws Exception {
        askStoragePermission();
    }

    private void signOutKeepingLanguage(String language) throws Exception {
        LocaleUtils.setLanguage(this, language);
        AccountUtils.signOut(false, false);
    }

    /**
     * Called both by the timer and by the Branch callback; the flag makes the second call return
     * at once.
     */
    private void checkAppVersion() {
        if (isVersionCheckRunning) {
            return;
        }
        isVersionCheckRunning = true;

        // The three outcomes all lead on: a value to processVersionInfo, an error to
        // onVersionCheckFailed, and an empty result (a null from fetchVersionJson) straight to
        // fetchActionTokenSetting.
        Maybe.fromCallable(this::fetchVersionJson)
                .compose(AppSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(
                        this::processVersionInfo, this::onVersionCheckFailed,
                        this::fetchActionTokenSetting
                );
    }

    private String getVersionUrl() {
        String versionUrl;
        // The staging path has its segment replaced, giving
        // "app-real-staging/version/app_version.jsh"; otherwise
        // "app-staging/version/app_version.jsh" is used.
        if (AppConfig.IS_STAGING) {
            // The files host is the AppConfig setting (the stub server in local runs).
            versionUrl = AppConfig.apiUrl() +
                    "app-staging/version/app_version.jsh".replace("app-staging", "app-real-staging");

        } else {
            versionUrl = AppConfig.apiUrl() +
                    "app-staging/version/app_version.jsh";
        }
        return versionUrl;
    }

    private String fetchVersionJson() throws Exception {
        return HttpUtils.get(getVersionUrl());
    }

    /**
     * Startup only stops here when the installed code is lower: installed 40 with remote 42 shows
     * the update dialog, whose button opens the store; installed 42 with remote 42 goes on to the
     * action-token fetch.
     */
    private void processVersionInfo(String json) throws Exception {
        try {
            String versionName;
            int versionCode;
            int versionCodeApp;
            JSONObject item = new JSONObject(json);
            versionCode = item.getInt("versionCode");
            versionCodeApp = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (versionCodeApp < versionCode) {
                DialogHelper.showAlertDialog(getSupportFragmentManager(),
                        getString(R.string.tw_dialog_title_update, getString(R.string.tw_app_name)),
                        getString(R.string.tw_dialog_message_update, versionName),
                        getString(R.string.tw_upgrade), false, this::openPlayStore);
            } else {
                fetchActionTokenSetting();
            }

        } catch (Exception e) {
            Toast.makeText(SplashScreenActivity.this, "processData error " + e, Toast.LENGTH_LONG).show();
            ErrorLogger.log(e);
            // An unreadable version file does not stall startup.
            fetchActionTokenSetting();
        }
    }

    // A failed version fetch does not stall startup either.
    private void onVersionCheckFailed(Throwable throwable) {
        ErrorLogger.logThrowable(throwable);
        fetchActionTokenSetting();
    }

    /**
     * The market URI is tried first; if no app can handle it, the same listing is opened as a web
     * page.
     */
    private void openPlayStore(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.innovate.IranCupid")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.innovate.IranCupid")));

        }
    }

    // Re-attaches the window callback when the delegate fails on first access
    @Override
    public AppCompatDelegate getDelegate() {
        try {
            // A second failure is not caught and propagates.
            return super.getDelegate();
        } catch (Throwable t) {
            getWindow().setCallback(this);
            return super.getDelegate();
        }
    }

    private void proceedToMain() {
        // Delays the stored-user load by 500 ms; it is also the retry path for network errors and
        // for an API that is not ready yet.
        scheduleDelayed(500, this::loadStoredUser);
    }

    // Runs the action on the main thread after the given delay
    private void scheduleDelayed(long delayMillis, Action action) {
        // delay runs on the computation scheduler, so observeOn brings the action back to the main
        // thread. Disposal on destroy keeps a pending action from running after the activity has
        // gone.
        Completable.complete()
                .delay(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(action, SplashScreenActivity::ignoreError);
    }

    private void startSplashTimer() {
        // Cancelling first means repeated resumes leave only one timer running; its ticks do
        // nothing, and only onFinish matters.
        this.cancelSplashTimer();
        splashTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                checkAppVersion();
            }
        }.start();
    }

    private void cancelSplashTimer() {
        if (splashTimer != null) {
            splashTimer.cancel();
            splashTimer = null;
        }
    }

    private void handleBranchLink() {
        Intent intent = getIntent();
        if (intent != null) {
            // The Branch session is started on the io thread; its result comes back through
            // BranchLinkCallback.
            Completable.fromAction(() -> initBranch())
                    .subscribeOn(Schedulers.io())
                    .as(
                            AutoDispose.autoDisposable(
                                    AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)
                            )
                    )
                    .subscribe();
        }
    }

    private void askStoragePermission() {
        // The flag is cleared before each request, so only a new denial or a trip to settings sets
        // it again.
        permissionRetryNeeded = false;
        PermissionHelper.requestPermission(this,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                        Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.WRITE_EXTERNAL_STORAGE,
                9001,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onDenied() {
                        // A dialog is shown only while the activity is in the foreground;
                        // otherwise the request is kept for the next onResume.
                        if (isInForeground) {
                            DialogHelper.showConfirmDialog(SplashScreenActivity.this, "",
                                    getString(R.string.tw_permission_storage_authentication, getString(R.string.tw_app_name)) + " " + getString(R.string.tw_permission_grant_recommend),
                                    this::onGrantClicked,
                                    this::onDenyClicked);
                        } else {
                            permissionRetryNeeded = true;
                        }
                    }

                    @Override
                    public void onGranted() {
                        checkResetToken();
                    }

                    // Going to settings sets the retry flag so that returning to the activity
                    // triggers a new request.
                    private void onGrantClicked(View v) {
                        permissionRetryNeeded = true;
                        PermissionHelper.openAppSettings(SplashScreenActivity.this);
                    }

                    // Declining the explanation asks again at once, so startup waits until the
                    // permission is granted.
                    private void onDenyClicked(View v) {
                        askStoragePermission();
                    }
                }
        );
    }

    /**
     * A reset token from the link takes precedence over any stored login; otherwise the stored
     * token, read off the main thread, decides between login and sign-up.
     */
    private void checkResetToken() {
        if (TextUtils.isEmpty(resetPasswordToken)) {
            Single.fromCallable(this::getStoredAuthToken)
                    .compose(AppSchedulers.applySchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(this::onResetTokenChecked, Throwable::printStackTrace);

        } else {
            openResetPassword(resetPasswordToken);
        }
    }

    private void onResetTokenChecked(String token) throws Exception {
        if (!TextUtils.isEmpty(token)) {
            proceedToMain();
        } else {
            proceedToOnboarding();
        }
    }

    private void proceedToOnboarding() {
        // One second later sign-up opens; openSignUpOrOnboarding schedules itself again every
        // second while the API is not ready.
        scheduleDelayed(1000, this::openSignUpOrOnboarding);
    }

    private void openSignUpOrOnboarding() throws Exception {
        if (ApiService.getInstance().getApi() != null) {
            // binding is null when initContent finished early, and the shared-element transition
            // needs its logo view, so nothing opens in that case.
            if (!isFinishing() && binding != null) {
                Intent intent = new Intent(this, SignUpActivity.class);
                startActivity(
                        intent,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                                this,
                                binding.logoImage,
                                "image"
                        ).toBundle());
                finish();
            }
        } else {
            proceedToOnboarding();
        }
    }

    private void showRatingPrompt() throws Exception {
        if (!isFinishing()) {
            AccountUtils.showRatingDialog(getSupportFragmentManager());
        }
    }

    /**
     * The callback gets a fresh weak-reference wrapper for each resume, and the launch intent's
     * data URI is passed so that a link that opened the app can be resolved.
     */
    private void initBranch() throws Exception {
        Branch.sessionBuilder(this)
                .withCallback(new BranchLinkCallback(this))
                .withData(getIntent().getData())
                .init();
    }

}
