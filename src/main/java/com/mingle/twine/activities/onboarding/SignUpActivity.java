/*
 * Drives the sign-up screen: on creation it fetches onboarding settings from the server, which
 * decide which login buttons show and supply a default age range, then fades the content in. The
 * email buttons open other screens, while the Google button runs the Google Sign-In intent through
 * an activity-result launcher, stores the returned account and posts its ID token and email to the
 * login endpoint. On success the local Room tables are cleared before the user reaches
 * handleLoginSuccess; an account_is_not_found error instead fetches the server's record for the
 * account and opens SignUpInfoActivity prefilled from it and from the Google account. All network
 * calls are bound to ON_DESTROY through AutoDispose.
 */
package com.mingle.twine.activities.onboarding;

import android.app.SharedElementCallback;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import app.core.DialogHelper;
import app.core.LocaleUtils;
import app.core.UserAccountManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.innovate.IranCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.settings.LanguageSettingActivity;
import com.mingle.twine.activities.settings.PrivacyPolicyActivity;
import com.mingle.twine.activities.settings.TermConditionsActivity;
import com.mingle.twine.models.OnBoarding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.GoogleAuthentication;
import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.models.response.GoogleAccountModel;
import com.mingle.twine.room.TwineRoomDatabase;

import java.util.List;
import java.util.Map;

import prefs.AppPreferences;

import com.mingle.twine.ActivitySignUpBinding;

import retrofit2.HttpException;
import retrofit2.Response;

import io.reactivex.disposables.Disposable;

import api.ApiService;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import spans.TypefaceSpanCompat;

import app.common.ErrorLogger;

import dates.DateUtils;

import analytics.Analytics;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * The activity is its own click listener, so the one onClick below handles all four buttons wired
 * in initContent.
 */
public class SignUpActivity extends BaseLogOnActivity implements View.OnClickListener {
    private ActivitySignUpBinding binding;
    /**
     * Set in onGoogleSignInResult and read later by authenticateWithGoogle and by the
     * account_is_not_found branch of onAuthError, so it must be stored before either runs; it
     * stays null until a sign-in succeeds.
     */
    private GoogleSignInAccount googleAccount;
    private GoogleSignInClient googleSignInClient;
    /**
     * Registered in a field initializer, so the launcher exists before the activity is created, as
     * registerForActivityResult requires; every result goes to onGoogleSignInResult.
     */
    private final ActivityResultLauncher<Intent> signInLauncher =
            registerForActivityResult(new StartActivityForResult(), this::onGoogleSignInResult);

    /**
     * Map step after a successful Google login: it wipes every table of the local Room database
     * and passes the same User on unchanged, so the previous account's data is gone before
     * handleLoginSuccess runs. An exception thrown here is delivered to onAuthError.
     */
    private static User clearUserCache(User user) throws Exception {
        TwineRoomDatabase localDb = TwineRoomDatabase.getInstance(TwineApplication.getApp());
        localDb.clearAllTables();
        return user;
    }


    private void setupTermsText() {
        SpannableStringBuilder str = new SpannableStringBuilder(getString(R.string.tw_sign_up_terms_privacy));

        // the last '%' marks the terms, the one before it marks the privacy policy
        int end = -1, start = -1;
        // Scans backwards: the first '%' met, the last in the string, becomes start (terms) and
        // the next one found becomes end (privacy). The string resource must hold at least two '%'
        // markers, or an index stays -1 and setSpan throws.
        for (int i = str.length() - 1; i >= 0; i--) {
            if (start == -1 && str.charAt(i) == '%') {
                start = i;
                continue;
            }
            if (str.charAt(i) == '%') {
                end = i;
                break;
            }
        }

        //privacy
        str.setSpan(new UnderlineSpan(), end, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Each link gets underline, bold, click and white colour spans on its one marker
        // character, set before the markers are replaced; the INCLUSIVE_INCLUSIVE flag is relied
        // on to carry them over to the title inserted in the marker's place.
        str.setSpan(new TypefaceSpanCompat(Typeface.DEFAULT_BOLD), end, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(SignUpActivity.this, PrivacyPolicyActivity.class));
            }
        }, end, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(new ForegroundColorSpan(Color.WHITE), end, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        //terms
        str.setSpan(new UnderlineSpan(), start, start + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(new TypefaceSpanCompat(Typeface.DEFAULT_BOLD), start, start + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(SignUpActivity.this, TermConditionsActivity.class));
            }
        }, start, start + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(new ForegroundColorSpan(Color.WHITE), start, start + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        //privacy title
        String title = getString(R.string.tw_policy_privacy_title);
        // Replaces the two-character placeholder at the privacy marker first; because it lies
        // before the terms marker, the terms placeholder shifts right by title length minus 2.
        // Example: markers at 10 and 20 and a 7-character title: the terms placeholder moves to
        // 25, start becomes 27, and the next replace covers 25 to 27.
        str.replace(end, end + 2, title);
        start += title.length();

        //terms title
        title = getString(R.string.tw_policy_term_conditions);
        str.replace(start - 2, start, title);


        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        binding.tvTermsPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvTermsPrivacy.setText(str);
    }

    /**
     * The ID token sent here is only present because initContent requests it with the web client
     * ID. The reply passes through clearUserCache before onAuthSuccess, and any failure, including
     * one thrown while clearing, reaches onAuthError.
     */
    private void authenticateWithGoogle() {
        GoogleAuthentication request = new GoogleAuthentication(TwineApplication.getApp());
        request.setIdToken(this.googleAccount.getIdToken());
        request.setEmail(this.googleAccount.getEmail());

        ApiService.getApi()
                .loginWithGoogle(request)
                .map(SignUpActivity::clearUserCache)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::onAuthSuccess, this::onAuthError);
    }

    /**
     * Reached when login reports account_is_not_found. It sends the common Base parameters, plus
     * account_id only when the account has an id, and opens the sign-up form with the server's
     * answer.
     */
    private void checkGoogleAccount(final GoogleSignInAccount account) {
        Map<String, Object> map = new Base(getContext()).toMap();
        if (account.getId() != null) {
            map.put("account_id", account.getId());
        }

        ApiService.getApi().fetchGoogleAccount(map)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(model -> this.openSignUpInfoWithGoogle(account, model),
                        SignUpActivity.this::onCheckAccountError);
    }

    /**
     * Only the loading state is cleared; no message is shown and the user stays on this screen.
     */
    private void onCheckAccountError(Throwable throwable) throws Exception {
        hideLoading();
    }


    /**
     * The entering transition is forced to map the single name "image" to the logo view, whatever
     * names were passed in, and the logo's transition name is set to match.
     */
    private void setupSharedElementTransition() {
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (names != null) {
                    names.clear();
                    names.add("image");
                }
                if (sharedElements != null) {
                    sharedElements.clear();
                    sharedElements.put("image", binding.imgLogo);
                }
            }
        });
        ViewCompat.setTransitionName(binding.imgLogo, "image");
    }

    private void onAuthSuccess(User user) throws Exception {
        hideLoading();
        this.handleLoginSuccess(user);
    }

    /**
     * Cannot_verify_google_account gets its own dialog, account_is_not_found switches to the
     * sign-up path with the stored googleAccount, under_maintenance shows nothing, and every other
     * case (a non-HTTP failure, no response, an unparsed body or another code) shows the generic
     * server error.
     */
    private void onAuthError(Throwable throwable) throws Exception {
        hideLoading();

        if (throwable instanceof HttpException) {
            Response<?> response = ((HttpException) throwable).response();
            if (response != null) {
                BaseError error = TwineApplication.getApp()
                        .getErrorParser()
                        .parse(response.errorBody());
                if (error != null && "cannot_verify_google_account".equals(error.getError())) {
                    showVerifyGoogleAccountError();
                } else if (error != null && "account_is_not_found".equals(error.getError())) {
                    checkGoogleAccount(googleAccount);
                } else if (error != null && "under_maintenance".equals(error.getError())) {
                    // no error dialog while under maintenance
                } else {
                    showUnknownServerError();
                }
            } else {
                showUnknownServerError();
            }
        } else {
            showUnknownServerError();
        }
    }


    /**
     * Paired with onLoadingEnd for the onboarding request only: shown on subscribe and hidden in
     * doFinally, so the bar clears on success, error or disposal.
     */
    private void onLoadingStart(Disposable disposable) throws Exception {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    private void onLoadingEnd() throws Exception {
        binding.progressBar.setVisibility(View.GONE);
    }


    /**
     * The server's name wins over the Google display name, gender is added only when the server
     * has one, and email, id and ID token always come from the Google account. The login type is 2
     * here and 0 in the email path of onClick.
     */
    private void openSignUpInfoWithGoogle(GoogleSignInAccount account, GoogleAccountModel serverAccount) throws Exception {
        hideLoading();
        Intent i = new Intent(SignUpActivity.this, SignUpInfoActivity.class);
        Bundle data = new Bundle();
        data.putInt("com.innovate.IranCupid.KEY_LOGIN_TYPE", 2);
        if (!TextUtils.isEmpty(serverAccount.getName())) {
            data.putString("com.innovate.IranCupid.KEY_GG_USER_NAME", serverAccount.getName());
        } else {
            data.putString("com.innovate.IranCupid.KEY_GG_USER_NAME", account.getDisplayName());
        }
        if (!TextUtils.isEmpty(serverAccount.getGender())) {
            data.putString("com.innovate.IranCupid.KEY_GG_GENDER", serverAccount.getGender());
        }
        data.putString("com.innovate.IranCupid.KEY_GG_USER_EMAIL", account.getEmail());
        data.putString("com.innovate.IranCupid.KEY_GG_ID", account.getId());
        data.putString("com.innovate.IranCupid.KEY_GG_TOKEN", account.getIdToken());

        if (!TextUtils.isEmpty(serverAccount.getBirthday())) {
            // The birthday is split on '/' or '-', and the four-digit piece ("1990-05-01" or
            // "05/01/1990") is read as the year. The stored value is the current year minus that
            // number. A non-numeric year is logged, and the age key is left out.
            String[] split = serverAccount.getBirthday().split("[/-]");
            try {
                // If neither end piece has four digits the last piece is still parsed, so "5/1/90"
                // stores the current year minus 90.
                int age = Integer.parseInt(split[0].length() == 4 ? split[0] : split[split.length - 1]);
                data.putInt("com.innovate.IranCupid.KEY_GG_USER_AGE", (DateUtils.currentYear() - age));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        i.putExtras(data);
        startActivity(i);
        // Logged only once the Google path reaches the form; the email path logs "email" in
        // onClick.
        Analytics.logSignUpMethod("google");
    }


    private void showVerifyGoogleAccountError() {
        DialogHelper.showError(this, getString(R.string.tw_sign_up_verify_google_account_error), null);
    }

    private void showUnknownServerError() {
        DialogHelper.showError(this, getString(R.string.tw_unknown_server_error), null);
    }

    /**
     * Retry action of the warning dialog: it replays a Google button click, but only while
     * onboarding has left that button visible.
     */
    private void onWarningRetry(View v) {
        if (binding.btnGoogle.getVisibility() == View.VISIBLE) {
            onClick(binding.btnGoogle);
        }
    }

    private void startGoogleSignIn() {
        signInLauncher.launch(googleSignInClient.getSignInIntent());
    }

    private void onGoogleSignInResult(ActivityResult result) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, so a cancelled
            // chooser ends in the warning dialog with its retry.
            GoogleSignInAccount account = GoogleSignIn
                    .getSignedInAccountFromIntent(result.getData())
                    .getResult(ApiException.class);
            this.googleAccount = account;
            this.loginStarted = true;
            showLoading(false);
            this.authenticateWithGoogle();
        } catch (Exception e) {
            showWarning("Try to get your google information fail.");
            e.printStackTrace();
        }
    }

    /**
     * The task result is not checked; sign-in starts whether or not the sign-out succeeded.
     */
    private void onSignOutComplete(Task<Void> task) {
        startGoogleSignIn();
    }

    private void showWarning(String message) {
        // Passes onWarningRetry as the dialog action, so every warning offers a Google retry.
        DialogHelper.showAlert(this, getString(R.string.tw_warning), message, this::onWarningRetry);
    }


    private void applyOnBoarding(OnBoarding boarding) {
        // A null method list leaves every button as laid out.
        if (boarding.getLoginMethods() != null) {
            if (!boarding.getLoginMethods().contains("email")) {
                binding.btnEmail.setVisibility(View.GONE);
                binding.emailSeparator.setVisibility(View.GONE);
                binding.btnSignUpEmail.setVisibility(View.GONE);
                binding.emailFooter.setVisibility(View.GONE);
            }
            if (!boarding.getLoginMethods().contains("google")) {
                binding.btnGoogle.setVisibility(View.GONE);
                binding.googleSeparator.setVisibility(View.GONE);
            }
            // The "or" divider shows only when both buttons are still not GONE, which also
            // reflects their initial visibility in the layout.
            if (binding.btnEmail.getVisibility() != View.GONE && binding.btnGoogle.getVisibility() != View.GONE) {
                binding.layoutOr.setVisibility(View.VISIBLE);
            } else {
                binding.layoutOr.setVisibility(View.GONE);
            }
        }

        if (boarding.getAgeRange() != null && !TextUtils.isEmpty(boarding.getAgeRange())) {
            // Expects exactly two comma-separated integers: "18,60" saves 18 and 60. Any other
            // count is ignored, and both pieces are parsed before either is saved, so a parse
            // failure is logged and neither pref changes.
            String[] tmp = boarding.getAgeRange().split(",");
            if (tmp.length == 2) {
                try {
                    int ageFrom = Integer.parseInt(tmp[0]);
                    int ageTo = Integer.parseInt(tmp[1]);
                    AppPreferences.shared().setAgeFrom(this.getApplicationContext(), ageFrom);
                    AppPreferences.shared().setAgeTo(this.getApplicationContext(), ageTo);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }


        // The content is faded in only here, so when the onboarding request fails this code never
        // fades it in.
        this.fadeContent(true);
        UserAccountManager.getInstance().setOnBoarding(boarding);
    }

    /**
     * Error handler for the onboarding request: the failure is dropped with no dialog, leaving the
     * buttons as laid out.
     */
    private static void ignoreError(Throwable throwable) throws Exception {

    }

    /**
     * The view is made VISIBLE before either animation, so fading out leaves it visible at alpha 0
     * rather than GONE; both fades take 500 ms.
     */
    private void fadeContent(boolean visible) {
        binding.layoutContent.setVisibility(View.VISIBLE);
        if (visible) {
            binding.layoutContent.animate().alpha(1).setDuration(500).start();
        } else {
            binding.layoutContent.animate().alpha(0).setDuration(500).start();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    protected void initContent(Bundle savedInstanceState) {
        try {
            // Probes a drawable; if it cannot be resolved a toast is shown and the activity
            // finishes before binding is set, so nothing below runs without it.
            ContextCompat.getDrawable(this, R.drawable.tw_splash_screen_window_background);
        } catch (Resources.NotFoundException e) {
            Toast.makeText(this, "You should install the app from Google Play Store.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign_up);
        this.setupSharedElementTransition();

        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(this, R.array.tw_gender_array, R.layout.tw_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        this.binding.btnEmail.setOnClickListener(this);
        this.binding.btnGoogle.setOnClickListener(this);
        this.binding.btnSignUpEmail.setOnClickListener(this);
        this.binding.btnLanguage.setOnClickListener(this);
        // Requesting the ID token with the web client ID is what makes getIdToken non-null for
        // authenticateWithGoogle and the sign-up extras.
        this.googleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.default_web_client_id))
                        .requestScopes(new Scope("profile"), new Scope("email"))
                        .requestEmail()
                        .requestProfile().build());

        // The onboarding query is the common Base parameters plus a fixed app name and an
        // email-support flag.
        Map<String, Object> params = new Base(this.getApplicationContext()).toMap();
        params.put("app_name", "irancupid");
        params.put("support_login_email", true);
        ApiService.getApi().fetchOnBoarding(params)
                .doOnSubscribe(this::onLoadingStart)
                .doFinally(this::onLoadingEnd)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::applyOnBoarding,
                        SignUpActivity::ignoreError);

        String language = LocaleUtils.getSavedLanguage(this);
        // Without a saved language the label keeps its layout text.
        if (!TextUtils.isEmpty(language)) {
            binding.tvLanguage.setText(LocaleUtils.getLanguageName(language));
        }

        this.setupTermsText();
    }

    @Override
    public void onClick(View v) {
        // The first two buttons are matched by id and the other two by view identity; a click on
        // any other view does nothing.
        if (v.getId() == R.id.btnEmail) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (v.getId() == R.id.btnGoogle) {
            // When an account is already signed in, the client signs out first and
            // onSignOutComplete then launches sign-in; otherwise sign-in starts at once.
            if (GoogleSignIn.getLastSignedInAccount(this) != null) {
                this.googleSignInClient.signOut()
                        .addOnCompleteListener(this, this::onSignOutComplete);
            } else {
                this.startGoogleSignIn();
            }
        } else if (v == binding.btnSignUpEmail) {
            Intent i = new Intent(this, SignUpInfoActivity.class);
            Bundle data = new Bundle();
            data.putInt("com.innovate.IranCupid.KEY_LOGIN_TYPE", 0);
            i.putExtras(data);
            startActivity(i);
            Analytics.logSignUpMethod("email");
        } else if (v == binding.btnLanguage) {
            Intent i = new Intent(this, LanguageSettingActivity.class);
            i.putExtra("disable_ad", true);
            startActivity(i);
        }
    }
}
