/*
 * Robolectric tests that drive the welcome, login, Google sign-in and email sign-up screens
 * against the stub server in AppRoutes, asserting what ends up in AppPreferences, the session and
 * the intents the screens start. Each test gets a fresh driver from StartSteps.driver(), seeds
 * stub state (login methods, age range, accounts, Google accounts, link params), then moves
 * through screens by tapping view ids or visible texts. Because config, network answers and screen
 * changes arrive asynchronously, every step that depends on them polls with waitFor or waitForText
 * instead of asserting at once. The private helpers chain into one another, and started() reads
 * the intent that the last action launched, so it must be read right after that action.
 */
package com.mingle.twine.activities.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppDriver.app;
import static testing.StartSteps.started;
import static testing.StartSteps.toSignUp;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.innovate.IranCupid.R;
import com.mingle.twine.activities.onboarding.password.ResetPasswordActivity;
import com.mingle.twine.activities.settings.LanguageSettingActivity;
import com.mingle.twine.activities.settings.PrivacyPolicyActivity;
import com.mingle.twine.activities.settings.TermConditionsActivity;
import com.mingle.twine.services.ForegroundOnlyLocationService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Locale;

import app.core.LocaleUtils;
import dates.DateUtils;
import prefs.AppPreferences;
import session.SessionManager;
import stubserver.AppRoutes;
import testing.AppDriver;
import testing.StartSteps;

/**
 * Registers the BranchLink shadow and lets Robolectric instrument the io.branch.referral package
 * so the shadow can stand in for the library's class; tests feed deep-link data through
 * StartSteps.BranchLink.params.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartSteps.BranchLink.class, instrumentedPackages = "io.branch.referral")
public class SignUpActivityTest {

    /**
     * Locale's default is JVM-wide, so resetting it to US after each test keeps one test's
     * language switch from reaching the tests that follow.
     */
    @After
    public void defaultLocale() {
        Locale.setDefault(Locale.US);
    }

    @Test
    public void welcomeScreenFollowsOnboardingConfig() {
        AppDriver driver = StartSteps.driver();
        AppRoutes.setLoginMethods("email");
        AppRoutes.setAgeRange("21,60");
        LocaleUtils.setLanguage(app(), "en");
        SignUpActivity signUp = toSignUp(driver);
        // The config answer arrives after the screen opens, so the test polls for up to 10000 ms
        // until the Google button is gone before it checks the other views.
        driver.waitFor("config", 10000, () -> signUp.findViewById(R.id.btnGoogle).getVisibility() == View.GONE);
        assertEquals(View.GONE, signUp.findViewById(R.id.layoutOr).getVisibility());
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.btnEmail).getVisibility());
        assertEquals(21, AppPreferences.getInstance().getMinAge(app()));
        assertEquals(60, AppPreferences.getInstance().getMaxAge(app()));
        assertEquals("English", ((TextView) signUp.findViewById(R.id.tvLanguage)).getText().toString());
        TextView terms = signUp.findViewById(R.id.tvTermsPrivacy);
        // clickSpan returns the class name of the activity that the tapped link started, so each
        // link is checked against the screen it opens.
        assertEquals(PrivacyPolicyActivity.class.getName(), clickSpan(terms, "Privacy Policy"));
        assertEquals(TermConditionsActivity.class.getName(), clickSpan(terms, "Terms and Conditions"));
        driver.tap(R.id.btnLanguage);
        assertEquals(LanguageSettingActivity.class.getName(), started().getComponent().getClassName());
    }

    /**
     * Clicks the link span under the given title. indexOf plus one places the probe one character
     * inside the title, so getSpans(at, at + 1) returns only spans that cover that character; for
     * a title starting at index 10 the query covers [10+1, 12). The assert, labelled with the
     * title, requires exactly one such span. A missing title gives indexOf -1, so the probe then
     * looks at the first character instead.
     */
    private static String clickSpan(TextView view, String title) {
        int at = view.getText().toString().indexOf(title) + 1;
        ClickableSpan[] spans = ((Spanned) view.getText()).getSpans(at, at + 1, ClickableSpan.class);
        assertEquals(title, 1, spans.length);
        spans[0].onClick(view);
        return started().getComponent().getClassName();
    }

    /**
     * From the welcome screen, the email button leads to LoginActivity; the helper returns only
     * after that screen is on top.
     */
    private static void toLogin(AppDriver driver) {
        toSignUp(driver);
        driver.tap(R.id.btnEmail);
        driver.waitFor(LoginActivity.class);
    }

    /**
     * Types the credentials and submits without waiting; each caller waits for the screen or
     * message it expects.
     */
    private static void login(AppDriver driver, String email, String password) {
        driver.type(R.id.etEmail, email);
        driver.type(R.id.etPassword, password);
        driver.tap(R.id.btnSubmit);
    }

    @Test
    public void emailLoginOpensMain() {
        AppDriver driver = StartSteps.driver();
        toLogin(driver);
        login(driver, AppRoutes.DEMO_EMAIL, AppRoutes.DEMO_PASSWORD);
        StartSteps.waitForMain(driver);
        assertEquals(AppRoutes.DEMO_TOKEN, AppPreferences.getInstance().getToken(app()));
        assertEquals("US", AppPreferences.getInstance().prefs(app()).getString("country_code", null));
        assertEquals("Los Angeles, United States", AppPreferences.getInstance().prefs(app()).getString("location", null));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndBannedAccountStops() {
        AppDriver driver = StartSteps.driver();
        AppDriver.account(null, "email", "banned@irancupid.test", "password", "secret99", "banned", true);
        toLogin(driver);
        login(driver, AppRoutes.DEMO_EMAIL, "wrong");
        driver.waitForText("No account matches this email and password.");
        login(driver, "banned@irancupid.test", "secret99");
        driver.waitFor(BannedActivity.class);
    }

    /** What Google's sign-in service answers for an account. */
    private static Intent signedIn(String id, String idToken, String email) {
        // Builds the account with the given id, token and email and an empty scope set. The
        // display name "G User" is not what the app shows: the new-account test expects the name
        // held by the stub server's Google record.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(id, idToken, email, "G User", null, null, null, 0L, id, new HashSet<>());
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /** Presses Google sign-in and answers the sign-in screen it opens with the result. */
    private static void signInWithGoogle(AppDriver driver, Intent result) {
        // The sign-up screen is captured before the tap, so the result is delivered to it and not
        // to whatever activity the tap puts on top.
        Activity signUp = driver.top();
        driver.tap(R.id.btnGoogle);
        // started() is the sign-in intent the tap just launched; receiveResult hands the result
        // with RESULT_OK back to the sign-up screen as if that activity had answered.
        shadowOf(signUp).receiveResult(started(), Activity.RESULT_OK, result);
    }

    @Test
    public void googleKnownAccountLogsIn() {
        AppDriver driver = StartSteps.driver();
        AppDriver.account(null, "google_id", "g-1");
        AppRoutes.addGoogleAccount("g-1", "id-token-1", "g1@gmail.test", "G One", "male", "1990-01-01");
        toSignUp(driver);
        signInWithGoogle(driver, signedIn("g-1", "id-token-1", "g1@gmail.test"));
        StartSteps.waitForMain(driver);
    }

    @Test
    public void googleNewAccountOpensPrefilledSignUp() {
        AppDriver driver = StartSteps.driver();
        AppRoutes.addGoogleAccount("g-2", "id-token-2", "g2@gmail.test", "Gina New", "female", "05/01/1995");
        // Prepares the location service controller before the wizard opens, the same way
        // toEmailStep does.
        AppDriver.locationService();
        toSignUp(driver);
        signInWithGoogle(driver, signedIn("g-2", "id-token-2", "g2@gmail.test"));
        SignUpInfoActivity info = driver.waitFor(SignUpInfoActivity.class);
        // The wizard reports login type 2 for this Google path.
        assertEquals(2, info.getLoginType());
        assertEquals("g2@gmail.test", info.getEmail());
        // Only the birth year counts in this expectation: the age asserted is the current year
        // minus 1995, whatever the day and month.
        assertEquals(DateUtils.currentYear() - 1995, info.getAge());
        // The profile step's views are created after the wizard opens, so the test waits for the
        // name field before reading it.
        driver.waitFor("profile step", 10000, () -> info.findViewById(R.id.etUserName) != null);
        assertEquals("Gina New", ((EditText) info.findViewById(R.id.etUserName)).getText().toString());
        assertEquals("Female", info.getSelectedGender());
    }

    @Test
    public void googleFailuresWarnAndRetry() {
        AppDriver driver = StartSteps.driver();
        toSignUp(driver);
        signInWithGoogle(driver, signedIn("g-3", "unknown-token", "g3@gmail.test"));
        driver.waitForText(app().getString(R.string.tw_sign_up_verify_google_account_error));
        driver.tap("OK");
        signInWithGoogle(driver, new Intent());
        driver.waitForText("Try to get your google information fail.");
        driver.tap("OK");
        assertNotNull(started());
    }

    /** Sign-up screen → email step with the email submitted; returns the screen's location service. */
    private static ServiceController<ForegroundOnlyLocationService> toEmailStep(AppDriver driver, String email, int serverMinAge) {
        // Created before the screens open and returned to the caller, which feeds it a location
        // fix with startCommand and later destroys it.
        ServiceController<ForegroundOnlyLocationService> location = AppDriver.locationService();
        toSignUp(driver);
        // the wizard reads the age range that the welcome screen stores when the server's config answers
        driver.waitFor("config", 10000, () -> AppPreferences.getInstance().getMinAge(app()) == serverMinAge);
        driver.tap(R.id.btnSignUpEmail);
        SignUpInfoActivity info = driver.waitFor(SignUpInfoActivity.class);
        // The email step's field is added after the wizard starts, so typing waits until it
        // exists.
        driver.waitFor("email step", 10000, () -> info.findViewById(R.id.etEmail) != null);
        driver.type(R.id.etEmail, email);
        driver.tap(R.id.btnSubmit);
        return location;
    }

    /**
     * The resource entry name of the id serves as the wait label in failure messages. driver.top()
     * is read on each poll because the top activity can change while waiting.
     */
    private static void waitForView(AppDriver driver, int id) {
        driver.waitFor(driver.top().getResources().getResourceEntryName(id), 10000, () -> driver.top().findViewById(id) != null);
    }

    @Test
    public void emailSignUpWizardRegistersWithDeviceLocationAndPostsInvite() {
        AppDriver driver = StartSteps.driver();
        int inviter = AppDriver.account(null);
        StartSteps.BranchLink.params = "{\"inviteeID\":\"" + inviter + "\"}";
        // 18 is the minimum age the stub serves by default, so toEmailStep waits until that value
        // is stored.
        ServiceController<ForegroundOnlyLocationService> location = toEmailStep(driver, "newbie@irancupid.test", 18);
        waitForView(driver, R.id.etAge);
        driver.type(R.id.etUserName, "Newbie");
        driver.type(R.id.etAge, "30");
        // the gender chosen before visiting "Looking for" is kept
        driver.tap("Female");
        driver.tap(R.id.tvSeeking);
        driver.tap(R.id.btnDone);
        waitForView(driver, R.id.etAge);
        driver.tap(R.id.btnNext);
        waitForView(driver, R.id.etCity);
        // the device's location provider has a fix; the screen started the location service
        assertEquals(ForegroundOnlyLocationService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
        LocationManager manager = app().getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.7);
        fix.setLongitude(51.4);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // onStartCommand runs with flags 0 and start id 1 after the provider and its last known
        // fix (35.7, 51.4) are in place, so the service reads that fix for registration.
        location.startCommand(0, 1);
        driver.tap(R.id.btnNext);
        StartSteps.waitForMain(driver);
        // The service is destroyed only after the main screen appears, because registration still
        // needed the location until then.
        location.destroy();
        // An empty invite code is the sign that the invite was posted, so the credit check waits
        // for it first.
        driver.waitFor("invite", 5000, () -> AppPreferences.getInstance().getInviteCode(app()).isEmpty());
        assertEquals(50, AppRoutes.credits(inviter));
        // The stored latitude must match the injected fix to within 0.01.
        assertEquals(35.7, AppPreferences.getInstance().getLatitude(app()), 0.01);
        assertEquals("female", SessionManager.getInstance().getCurrentUser().getGender());
    }

    @Test
    public void takenOrInvalidEmailShowsTakenMessage() {
        AppDriver driver = StartSteps.driver();
        String taken = app().getString(R.string.tw_email_already_taken);
        toEmailStep(driver, AppRoutes.DEMO_EMAIL, 18);
        driver.waitForText(taken);
        driver.tap("OK");
        driver.type(R.id.etEmail, "no-email");
        driver.tap(R.id.btnSubmit);
        driver.waitForText(taken);
        assertNull(driver.top().findViewById(R.id.etAge));
    }

    @Test
    public void ageOutsideRangeAndRefusedNameShowMessages() {
        AppDriver driver = StartSteps.driver();
        AppRoutes.setAgeRange("21,60");
        toEmailStep(driver, "young@irancupid.test", 21);
        waitForView(driver, R.id.etAge);
        driver.type(R.id.etUserName, "Al");
        driver.type(R.id.etNickname, "Al");
        driver.type(R.id.etAge, "19");
        driver.tap(R.id.btnNext);
        driver.waitForText("Your age must be between 21 and 60.");
        driver.tap("OK");
        driver.type(R.id.etAge, "30");
        driver.tap(R.id.btnNext);
        waitForView(driver, R.id.etCity);
        driver.type(R.id.etCity, "Tehran");
        driver.type(R.id.etCountry, "Iran");
        driver.tap(R.id.btnNext);
        driver.waitForText("The name must have 3 to 40 letters.");
    }

    @Test
    public void forgottenPasswordIsResetThroughTheLink() {
        AppDriver driver = StartSteps.driver();
        toLogin(driver);
        driver.tap(R.id.tvForgotPassword);
        driver.waitFor(com.mingle.twine.activities.onboarding.password.ForgotPasswordActivity.class);
        driver.type(R.id.etEmail, AppRoutes.DEMO_EMAIL);
        driver.tap(R.id.btnSend);
        driver.waitForText(app().getString(R.string.tw_forgot_password_sent));
        StartSteps.BranchLink.params = "{\"reset_password_token\":\"" + AppRoutes.resetTokenOf(AppRoutes.DEMO_EMAIL) + "\"}";
        driver.launch();
        driver.waitFor(ResetPasswordActivity.class);
        driver.type(R.id.etPassword, "newpass1");
        driver.tap(R.id.btnReset);
        driver.waitFor(SignUpActivity.class);
        driver.tap(R.id.btnEmail);
        driver.waitFor(LoginActivity.class);
        login(driver, AppRoutes.DEMO_EMAIL, "newpass1");
        StartSteps.waitForMain(driver);
    }

    @Test
    public void chosenLanguageIsSavedAndTextsFollow() {
        AppDriver driver = StartSteps.driver();
        toSignUp(driver);
        driver.tap(R.id.btnLanguage);
        LanguageSettingActivity languages = driver.waitFor(LanguageSettingActivity.class);
        ListView list = languages.findViewById(R.id.listLanguages);
        // The row position of "fa" in the code array serves as both the click position and the
        // item id; when it is the third code, for example, fa is 2. getChildAt assumes that row
        // has been laid out.
        int fa = java.util.Arrays.asList(app().getResources().getStringArray(R.array.tw_language_codes)).indexOf("fa");
        list.performItemClick(list.getChildAt(fa), fa, fa);
        driver.waitFor(SignUpActivity.class);
        assertEquals("fa", LocaleUtils.getSavedLanguage(app()));
        driver.waitForText("حریم خصوصی");
    }
}
