/*
 * Runs a multi-step sign-up screen. onInitialize reads the login type and any prefilled Google
 * account details from the intent extras, then calls init. If the onboarding options (genders,
 * seekings, age range) are not cached yet, init fetches them once and runs again. Fragments read
 * and write the user's choices through the public getters, setters and select methods, and move
 * forward with navigateNext. navigateNext either inserts the location step or calls
 * submitRegister, which posts the request, empties the local database and starts a session.
 * onSessionReady then sets up the account manager, sends any pending invite and finishes log-on.
 */
package com.mingle.twine.activities.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import geo.LocationFragment;

import app.core.AccountUtils;
import app.core.DeviceFileStore;
import app.core.DialogHelper;
import app.core.LocaleUtils;
import app.core.UserAccountManager;

import com.innovate.IranCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.OnBoarding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.Register;
import com.mingle.twine.models.requests.TwineLocation;
import com.mingle.twine.room.TwineRoomDatabase;
import com.mingle.twine.services.ForegroundOnlyLocationService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import signup.LoginFragment;
import app.onboarding.ui.SignUpEmailFragment;

import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import prefs.AppPreferences;
import session.SessionManager;

import retrofit2.HttpException;
import retrofit2.Response;

import app.common.ErrorLogger;
import app.common.KeyboardUtils;

import analytics.Analytics;

import api.ApiService;

import selection.SelectionFragment;

import rx.SimpleCompletableObserver;

/**
 * Registration screen where the new user supplies information to create an account.
 */
public class SignUpInfoActivity extends BaseLogOnActivity {

    /**
     * loginFragment and locationFragment are created in init. navigateNext compares them by
     * identity with the fragment in the container, so they must be the same instances that were
     * placed there.
     */
    private LoginFragment loginFragment;
    /**
     * Created on the first call to showInfoFragment and reused after that.
     */
    private SignUpEmailFragment infoFragment;
    private LocationFragment locationFragment;

    /**
     * The gender selection.
     */
    protected boolean[] genderSelected;

    /**
     * The 'seeking' selection.
     */
    protected boolean[] seekingSelected;

    /**
     * Also passed to ApiService.register and mapped to an analytics name by getLoginMethodName;
     * type 1 maps to an empty name.
     */
    private int loginType = 0; // 0 is email, 1 is sms, 2 is google
    private String userName = "";
    private String email = "";
    private String gender = "";
    private String phoneNumber = "";
    private String googleToken = "";
    /**
     * Stays null unless the Google extras supply it, and is copied onto the registered user only
     * for login type 2.
     */
    private String googleId;
    private String nickname = "";
    /**
     * -1 means no age is known yet; it is replaced by the Google extra or by setAge.
     */
    private int age = -1;
    /**
     * Derived from loginType only when the intent has extras; otherwise it stays empty for both
     * analytics calls.
     */
    private String loginMethod = "";

    /**
     * Filled from the cached onboarding data in init, so getGenderOptions and getSeekingOptions
     * return null until the options have loaded.
     */
    private ArrayList<String> genderOptions;
    private ArrayList<String> seekingOptions;

    /**
     * Read from preferences once in onInitialize, before a first-run onboarding fetch stores new
     * bounds, so these fields keep the values that were stored earlier.
     */
    private int minAge;
    private int maxAge;
    /**
     * Makes trackRegistrationStart fire at most once per activity instance, even if the login
     * fragment is shown again.
     */
    private boolean startTracked = false;
    /**
     * True when a gender arrived in the intent extras; exposed through hasPresetGender.
     */
    private boolean genderPreset;
    /**
     * Holds the latest valid location from onEvent, or one built from the text entered in the
     * location fragment inside buildRegisterRequest.
     */
    private TwineLocation location;

    /**
     * Posts the stored invite code for the current user and clears the code once the post
     * completes. An empty code, a missing user, or a code equal to the user's own id sends
     * nothing.
     */
    private void sendInvite(String inviteId) {
        if (!TextUtils.isEmpty(inviteId)) {
            User user = SessionManager.getInstance().getCurrentUser();
            if (user != null && !TextUtils.isEmpty(inviteId)) {
                String uid = String.valueOf(user.getId());
                // The id is compared as a string, ignoring case: a user with id 42 and an invite
                // code "42" sends nothing.
                if (!uid.equalsIgnoreCase(inviteId)) {
                    Map<String, Object> params = new Base(getApplicationContext()).getParams();
                    params.put("invitee_id", inviteId);
                    // Not tied to this screen's lifecycle: finishLogOn closes it right after.
                    ApiService.getInstance().postInvite(user.getId(), params)
                            .subscribe(new SimpleCompletableObserver() {

                                @Override
                                public void onComplete() {
                                    // The code is cleared only on completion, so after a failed
                                    // post it stays in preferences.
                                    AppPreferences.getInstance().setInviteCode(SignUpInfoActivity.this.getActivityContext(), null);
                                }
                            });
                }
            }
        }
    }

    /**
     * Works in two passes. Without cached onboarding data it starts the fetch and returns;
     * onOnBoardingLoaded caches the data and calls init again, which then takes the second path.
     */
    private void init() {

        OnBoarding onBoarding = UserAccountManager.getInstance().getOnBoarding();
        if (onBoarding == null) {
            Map<String, Object> params = new Base(getApplicationContext()).getParams();
            params.put("app_name", "irancupid");
            params.put("support_login_email", true);

            // The loading indicator is shown on subscribe and hidden on success or error through
            // doOnEvent. Errors go to ignoreError, so init does not run again after a failed
            // fetch.
            ApiService.getInstance().getOnBoarding(params)
                    .doOnSubscribe(this::onLoadingStart)
                    .doOnEvent(this::onLoadingEnd)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(this::onOnBoardingLoaded, SignUpInfoActivity::ignoreError);
            // Without this return the code below would read options from a null onboarding object.
            return;
        }

        genderOptions = onBoarding.getGenders();
        seekingOptions = onBoarding.getSeekings();

        //create selection array of the same length
        genderSelected = new boolean[genderOptions.size()];

        //make the 1st one checked
        genderPreset = !TextUtils.isEmpty(gender);
        // The first option is selected when no gender was preset or there is at most one option;
        // indexing element 0 needs a non-empty list.
        if (!genderPreset || genderOptions.size() <= 1) {
            Arrays.fill(genderSelected, false);
            genderSelected[0] = true;
            gender = genderOptions.get(0);
        } else {
            //try to select the preset gender
            for (int i = 0; i < genderOptions.size(); i++) {
                // Matching ignores case, and gender takes the option's own spelling. For example,
                // a preset "male" with options ["Male","Female"] selects index 0 and sets gender
                // to "Male". If nothing matches, every flag stays false and gender keeps the
                // preset text.
                if (gender.equalsIgnoreCase(genderOptions.get(i))) {
                    genderSelected[i] = true;
                    gender = genderOptions.get(i);
                    break;
                } else {
                    genderSelected[i] = false;
                }
            }
        }

        //create selections array of the same length
        seekingSelected = new boolean[seekingOptions.size()];
        //make the 1st one checked
        Arrays.fill(seekingSelected, false);
        // Seeking always starts on the first option; a preset gender does not affect it.
        seekingSelected[0] = true;
        checkLocationSettings();

        loginFragment = new LoginFragment();
        locationFragment = LocationFragment.newInstance(false);
        // A valid email can only be known here from the Google extras, so such sign-ups start on
        // the login fragment and skip the info step.
        if (hasEmail()) {
            // a known email goes to the login screen
            showLoginFragment(false);
        } else {
            // else just show info
            showInfoFragment();
        }

    }

    /**
     * Error consumer for the onboarding fetch. It does nothing, so a failure only hides the
     * loading indicator through onLoadingEnd.
     */
    private static void ignoreError(Throwable throwable) throws Exception {

    }

    private void onOnBoardingLoaded(@NonNull OnBoarding onBoarding) {

        //fetch min/max age
        if (onBoarding.getAgeRange() != null && !TextUtils.isEmpty(onBoarding.getAgeRange())) {
            // For example, "18,99" stores min 18 and max 99. A range with a different number of
            // tokens is ignored. "18, 99" reaches parseInt as " 99", throws, and is only logged.
            String[] tokens = onBoarding.getAgeRange().split(",");
            if (tokens.length == 2) {
                try {
                    int min = Integer.parseInt(tokens[0]);
                    int max = Integer.parseInt(tokens[1]);
                    AppPreferences.getInstance().setMinAge(getApplicationContext(), min);
                    AppPreferences.getInstance().setMaxAge(getApplicationContext(), max);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }

        // The data must be cached before init runs, or init would start another fetch.
        UserAccountManager.getInstance().setOnBoarding(onBoarding);

        init();
    }

    private void onLoadingStart(Disposable disposable) throws Exception {
        showLoading(false);
    }

    private void onLoadingEnd(OnBoarding onBoarding, Throwable throwable) throws Exception {
        hideLoading();
    }

    /**
     * Runs on an IO thread through Single.fromCallable in submitRegister. Gender and seeking come
     * from the first true flag and are lowercased, and the location fields come from the resolved
     * location.
     */
    private Register buildRegisterRequest() {
        Register request = new Register(getApplicationContext());
        request.setUserName(userName);
        request.setEmail(email);
        request.setAge(age);
        request.setNickname(nickname);

        // Only the credential that matches loginType is added; email login (0) adds neither a
        // phone number nor a token.
        if (loginType == 1) {
            request.setPhoneNumber(phoneNumber);
        } else if (loginType == 2) {
            //add the value we found from login
            request.setGoogleToken(googleToken);
        }

        //add the selected gender
        for (int i = 0; i < genderSelected.length; i++) {
            if (genderSelected[i]) {
                String g = genderOptions.get(i).toLowerCase();
                request.setGender(g);
                break;
            }
        }

        String s;

        //add the selected seeking
        for (int i = 0; i < seekingSelected.length; i++) {
            if (seekingSelected[i]) {
                // The seeking label comes from the cached onboarding list when the index fits in
                // it, and from the local seekingOptions otherwise.
                if (UserAccountManager.getInstance().getOnBoarding() != null
                        && UserAccountManager.getInstance().getOnBoarding().getSeekings() != null && i < UserAccountManager.getInstance().getOnBoarding().getSeekings().size()) {
                    s = UserAccountManager.getInstance().getOnBoarding().getSeekings().get(i).toLowerCase();
                } else {
                    s = seekingOptions.get(i).toLowerCase();
                }

                request.setSeeking(s);
                break;
            }
        }

        // Without a valid location from events, the location typed in the location fragment is
        // used, and its coordinates are also saved to preferences.
        if (location == null || !location.isValid()) {
            location = new TwineLocation(this, locationFragment.getEnteredLocation());
            AppPreferences.getInstance().setLatitude(getApplicationContext(), location.getLatitude());
            AppPreferences.getInstance().setLongitude(getApplicationContext(), location.getLongitude());
        }

        request.setLatitude(location.getLatitude());
        request.setLongitude(location.getLongitude());
        request.setCity(location.getCity());
        request.setCountry(location.getCountry());
        request.setState(location.getState());
        request.setCountryCode(location.getCountryCode());
        request.setPostalCode(location.getPostalCode());

        return request;
    }

    /**
     * The keyboard is hidden only when some view has focus; loading then covers the request.
     */
    private void onRegisterStart(final Disposable d) throws Exception {
        if (getCurrentFocus() != null) {
            KeyboardUtils.hideKeyboard(this);
        }
        showLoading(false);
    }

    /**
     * A parseable server message is shown in a plain dialog; any other failure offers a retry. An
     * HttpException with no response or no error body shows no dialog.
     */
    private void handleRegisterError(final Throwable throwable) {

        //registration failed.  Was it because there was a matching email?
        if (throwable instanceof HttpException) {
            Response<?> response = ((HttpException) throwable).response();
            if (response != null && response.errorBody() != null) {
                String message = TwineApplication.getInstance().getErrorParser().parseMessage(response.errorBody());
                if (!TextUtils.isEmpty(message)) {
                    DialogHelper.showMessageDialog(getActivityContext(), message, null);
                } else {
                    showRetryDialog();
                }
            }
        } else {
            showRetryDialog();
        }
    }

    /**
     * Passes loginType along with the request to ApiService.register.
     */
    private SingleSource<User> postRegister(Register register) throws Exception {
        return ApiService.getInstance().register(register, loginType);
    }

    /**
     * Empties every Room table and passes the user through unchanged, so the new account never
     * sees rows left by an earlier one (the database allows main-thread queries).
     */
    private static User clearDatabase(User user) throws Exception {
        TwineRoomDatabase.getInstance(TwineApplication.getInstance()).clearAllTables();
        return user;
    }

    /**
     * Saves the device credentials and user into SessionManager and the token into preferences,
     * and clears the local cache before startSession. The remaining steps then store the location
     * and register the device.
     */
    private void onRegisterSuccess(User user) {

        Analytics.trackRegistration(loginMethod);

        if (loginType == 2) {
            //save gg user id
            user.setGoogleUserId(googleId);
        }

        DeviceFileStore.saveDeviceCredentials(getApplicationContext(), AppPreferences.getInstance().getDeviceId(getApplicationContext()), user.getAuthToken());

        // Analytics tracking starts only for accounts the server marks as new.
        if (user.getAccount() != null && user.getAccount().isNewAccount()) {
            Analytics.startTracking(this, user, false, "YOUR_ANALYTICS_KEY");
        }

        user.setLanguagePreference(LocaleUtils.getLanguage(this));

        SessionManager.getInstance().setUser(user);
        SessionManager.getInstance().saveUser(user);
        SessionManager.getInstance().updateUser(user);

        AppPreferences.getInstance().setToken(getApplicationContext(), user.getAuthToken());

        UserAccountManager.getInstance().getLocalCache().clear();

        startSession();

        // location is non-null here, because buildRegisterRequest assigned it before the request
        // was posted.
        AppPreferences.getInstance().setLatitude(getApplicationContext(), location.getLatitude());
        AppPreferences.getInstance().setLongitude(getApplicationContext(), location.getLongitude());

        registerDevice();
        uploadLocation();
    }

    /**
     * Confirming calls submitRegister again, which rebuilds the whole request; declining finishes
     * the activity.
     */
    private void showRetryDialog() {
        DialogHelper.showConfirmDialog(this,
                getString(R.string.tw_error),
                getString(R.string.tw_confirm_retry),
                this::retryRegister,
                this::closeScreen);
    }

    private void retryRegister(View view) {
        submitRegister();
    }

    private void closeScreen(View view) {
        finish();
    }

    /**
     * Decides in init whether the login fragment or the info fragment comes first.
     */
    private boolean hasEmail() {
        return AccountUtils.isValidEmail(email);
    }

    private void showInfoFragment() {
        if (infoFragment == null) {
            infoFragment = new SignUpEmailFragment();
        }
        replaceFragment(infoFragment, false);
    }

    /**
     * Replaces a fragment in the content Layout Frame
     *
     * @param fragment      The fragment
     * @param addToBackTrak True to add the current fragment to the back stack before replacing
     */
    private void replaceFragment(Fragment fragment, boolean addToBackTrak) {
        // commitAllowingStateLoss lets the replace go through even after the state has been saved,
        // for example when the onboarding fetch ends while the screen is in the background; the
        // transaction may then be lost on restore.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
        transaction.replace(R.id.layoutContent, fragment);
        if (addToBackTrak) {
            transaction.addToBackStack(SignUpInfoActivity.class.getName());
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Type 1 falls through to an empty string, and so does any value other than 0 or 2.
     */
    private String getLoginMethodName(int loginType) {
        if (loginType == 2) {
            return "google";
        }

        if (loginType == 0) {
            return "email";
        }

        return "";
    }

    /**
     * Replaces the content only after init has created loginFragment, but the start event is
     * tracked either way, once per instance.
     */
    public void showLoginFragment(boolean addToBackStack) {
        if (loginFragment != null) {
            replaceFragment(loginFragment, addToBackStack);
        }
        if (!startTracked) {
            startTracked = true;
            Analytics.trackRegistrationStart(loginMethod);
        }
    }

    /**
     * The extras are read before init, because init uses gender for the preset selection and email
     * to pick the first fragment.
     */
    @Override
    protected void onInitialize(Bundle state) {
        DataBindingUtil.setContentView(this, R.layout.activity_signup_info);

        minAge = AppPreferences.getInstance().getMinAge(getApplicationContext());
        maxAge = AppPreferences.getInstance().getMaxAge(getApplicationContext());

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            //get what type of login it is
            loginType = b.getInt("com.innovate.IranCupid.KEY_LOGIN_TYPE", 0);
            if (loginType == 1) {
                phoneNumber = b.getString("com.innovate.IranCupid.KEY_SMS_PHONE_NUMBER", "");
            } else if (loginType == 2) {
                //user data from google account
                userName = b.getString("com.innovate.IranCupid.KEY_GG_USER_NAME", "");
                email = b.getString("com.innovate.IranCupid.KEY_GG_USER_EMAIL", "");
                gender = b.getString("com.innovate.IranCupid.KEY_GG_GENDER", "");
                age = b.getInt("com.innovate.IranCupid.KEY_GG_USER_AGE", -1);
                // getString without a default returns null for a missing key, so googleToken and
                // googleId can be null here, unlike the empty-string defaults above.
                googleToken = b.getString("com.innovate.IranCupid.KEY_GG_TOKEN");
                googleId = b.getString("com.innovate.IranCupid.KEY_GG_ID");
            }
            loginMethod = getLoginMethodName(loginType);
        }

        init();
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns the option in its original case, unlike the lowercased value sent to the server. It
     * returns "" before the arrays exist or when no flag is set, for example after an unmatched
     * preset gender.
     */
    public String getSelectedGender() {
        if (genderSelected != null) {
            for (int i = 0; i < genderSelected.length; i++) {
                if (genderSelected[i]) {
                    return genderOptions.get(i);
                }
            }
        }
        return "";
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Reads the local seekingOptions, while buildRegisterRequest prefers the cached onboarding
     * list for the same index.
     */
    public String getSelectedSeeking() {
        if (seekingSelected != null) {
            for (int i = 0; i < seekingSelected.length; i++) {
                if (seekingSelected[i]) {
                    return seekingOptions.get(i);
                }
            }
        }
        return "";
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public int getAge() {
        return age;
    }

    /**
     * Locale.US keeps the numbers in Western digits whatever the device locale; the bounds are the
     * values read in onInitialize.
     */
    public String getInvalidAgeMessage() {
        return String.format(Locale.US, getString(R.string.tw_setting_invalid_user_age), minAge, maxAge);
    }

    public ArrayList<String> getGenderOptions() {
        return genderOptions;
    }

    public ArrayList<String> getSeekingOptions() {
        return seekingOptions;
    }

    public int getLoginType() {
        return loginType;
    }

    public boolean[] getSeekingSelected() {
        return seekingSelected;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getMinAge() {
        return minAge;
    }

    public boolean hasPresetGender() {
        return genderPreset;
    }

    /**
     * A position at or past the array length leaves the current selection unchanged.
     */
    public void selectGender(int position) {
        if (genderSelected != null && genderSelected.length > position) {
            Arrays.fill(genderSelected, false);
            genderSelected[position] = true;
        }
    }

    /**
     * Same single-choice rule as selectGender: all flags are cleared, then one is set.
     */
    public void selectSeeking(int position) {
        if (seekingSelected != null && seekingSelected.length > position) {
            Arrays.fill(seekingSelected, false);
            seekingSelected[position] = true;
        }
    }

    /**
     * The request is built and posted on the IO scheduler, then the database is emptied before
     * results move to the main thread. doFinally hides loading after either outcome, and
     * AutoDispose drops the result if the activity is destroyed.
     */
    public void submitRegister() {
        Single.fromCallable(this::buildRegisterRequest)
                .subscribeOn(Schedulers.io())
                .flatMap(this::postRegister)
                .map(SignUpInfoActivity::clearDatabase)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onRegisterStart)
                .doFinally(this::hideLoading)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::onRegisterSuccess, this::handleRegisterError);
    }

    /**
     * Acts on whatever fragment occupies the container; any other fragment makes this a no-op.
     */
    public void navigateNext() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.layoutContent);
        if (currentFragment == loginFragment) {
            //check for if there is a location, otherwise try to get one
            if (location != null && location.isValid()) {
                submitRegister();
            } else {
                //show location view
                Slide transition = new Slide(GravityCompat.getAbsoluteGravity(Gravity.END, getResources().getConfiguration().getLayoutDirection()));
                locationFragment.setEnterTransition(transition);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.layoutContent, locationFragment)
                        .addToBackStack(SignUpInfoActivity.class.getName()).commitAllowingStateLoss();
                if (getCurrentFocus() != null) {
                    KeyboardUtils.hideKeyboard(this);
                }
            }
        } else if (currentFragment == locationFragment && locationFragment.isLocationReady()) {
            submitRegister();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // After request 3001 returns OK, the location settings are checked again; every other
        // result goes to the superclass.
        if (requestCode == 3001 && resultCode == Activity.RESULT_OK) {
            checkLocationSettings();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving a SelectionFragment copies its flags into seekingSelected, as many as
        // seekingSelected holds, before the normal back handling.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layoutContent);
        if (fragment != null && fragment instanceof SelectionFragment) {
            boolean[] selected = ((SelectionFragment) fragment).getSelections();
            System.arraycopy(selected, 0, seekingSelected, 0, seekingSelected.length);
        }
        super.onBackPressed();
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    /**
     * Does nothing without a current user. Otherwise it activates the account, sends the pending
     * invite and calls finishLogOn last, after the application has been told of the login.
     */
    @Override
    protected void onSessionReady() {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null) {
            setActiveUser(user);

            UserAccountManager.getInstance().setUser(user);

            UserAccountManager.getInstance().registerActivity(this);

            UserAccountManager.getInstance().refreshImages(this);

            UserAccountManager.getInstance().syncData();

            UserAccountManager.getInstance().checkPendingMessages();

            UserAccountManager.getInstance().setOnline(true);

            //send out invite code
            sendInvite(AppPreferences.getInstance().getInviteCode(getApplicationContext()));

            ((TwineApplication) getApplication()).onLoggedIn();

            finishLogOn();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For permission request 3, a grant starts the location service if it is not running, and
        // otherwise rechecks the settings; a denial does nothing.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!ForegroundOnlyLocationService.isRunning(getApplicationContext())) {
                    startLocationUpdates();
                } else {
                    checkLocationSettings();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void startLocationUpdates() {
        ForegroundOnlyLocationService.start(this);

    }

    /** Bound while shown, so BaseTwineActivity stops the service's updates when this screen ends. */
    @Override
    protected boolean shouldBindLocationService() {
        return true;
    }

    /**
     * Delivered on the main thread; invalid fixes are dropped, so an earlier valid location is
     * kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TwineLocation ev) {
        //update user location
        if (ev.isValid()) {
            location = ev;
        }
    }
}
