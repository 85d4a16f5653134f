/*
 * Static helpers around the signed-in account: signOut clears the stored token and the in-memory
 * state that clearSession resets, then reopens sign-up. Intent helpers go through start(), which
 * reports a missing handler as false so openStoreRating can fall back to the web page. View
 * helpers defer work to the next draw or layout, and text helpers cover spans, HTML, digests and a
 * currency-to-country lookup. Every method is static and the class cannot be instantiated.
 */
package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.onboarding.SignUpActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import app.common.ErrorLogger;
import app.dialog.FeedbackDialog;
import io.reactivex.schedulers.Schedulers;
import prefs.AppPreferences;
import session.SessionManager;

/** Account actions and small view/text helpers used across the app. */
public final class AccountUtils {
    /**
     * Volatile so that a write from one thread is seen by readers on any other thread without
     * locking.
     */
    private static volatile boolean maintenanceMode;

    private AccountUtils() {
    }

    // ----- session -----

    /** Forgets the in-memory session and caches; the next screen reloads the user. */
    public static void clearSession() {
        // Clears the session first, then the account caches, then the queued UI work, so nothing
        // queued can act on the old user.
        SessionManager.getInstance().clear();
        UserAccountManager.getInstance().getLocalCache().clear();
        PendingUiQueue.getInstance().clear();
    }

    /**
     * Signs out on this device: session cleared (and all user data when clearAllData), then the
     * sign-up screen opens on a new task unless keepScreen.
     */
    public static void signOut(boolean clearAllData, boolean keepScreen) {
        TwineApplication app = TwineApplication.getInstance();
        // The saved token is removed from preferences here; clearSession below resets only
        // in-memory state.
        AppPreferences.getInstance().setToken(app, null);
        clearSession();
        if (clearAllData) {
            // clearUserData runs asynchronously and errors are only logged; the sign-up screen
            // below is opened without waiting for it.
            app.clearUserData().subscribe(() -> { }, ErrorLogger::logThrowable);
        }
        if (!keepScreen) {
            // The application context has no task of its own, so NEW_TASK is required; CLEAR_TASK
            // drops the signed-in screens so Back cannot return to them.
            app.startActivity(new Intent(app, SignUpActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    public static void setMaintenanceMode(boolean enabled) {
        maintenanceMode = enabled;
    }

    public static void showRatingDialog(FragmentManager fm) {
        FeedbackDialog.newInstance(0).show(fm, FeedbackDialog.class.getName());
    }

    // ----- intents -----

    public static void openAppSettings(Activity activity) {
        start(activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    public static void openStoreRating(Activity activity) {
        String pkg = activity.getPackageName();
        // The market: scheme needs a store app; when start() reports no handler, the same package
        // page is opened as a web URL.
        if (!start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)))) {
            start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    public static void openEmailClient(Activity activity, String email, String subject, String body) {
        sendEmail(activity, email, subject, body);
    }

    public static void sendEmail(Context context, String email, String subject, String body) {
        // SENDTO with a mailto: URI is answered by email apps only; subject and body travel as
        // extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body);
        start(context, intent);
    }

    /**
     * Returns true once the activity starts and false only when no app handles the intent (the
     * exception is logged); a non-Activity context has no task, so NEW_TASK is added.
     */
    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            ErrorLogger.logThrowable(e);
            return false;
        }
    }

    // ----- threads and views -----

    public static void runInBackground(Runnable runnable) {
        // Runs on RxJava's shared I/O pool; no handle is kept, so the work cannot be cancelled.
        Schedulers.io().scheduleDirect(runnable);
    }

    /** Runs the listener once, before the view's next draw. */
    public static void runOnPreDraw(View view, ViewTreeObserver.OnPreDrawListener listener) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the wrapper before forwarding makes the listener run only once, and its
                // return value still decides whether this draw goes ahead.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                return listener.onPreDraw();
            }
        });
    }

    /** Runs the action now if the view is laid out, else after its next layout. */
    public static void doOnLayout(View view, Runnable action) {
        // A view that has been laid out and has no pending layout request has final bounds now, so
        // the action runs synchronously.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested()) {
            action.run();
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                // The listener removes itself first, so later layout changes do not run the action
                // again.
                v.removeOnLayoutChangeListener(this);
                action.run();
            }
        });
    }

    public static void setBadge(TextView badge, int count) {
        badge.setText(String.valueOf(count));
        // Zero or a negative count hides the badge; the text is set in every case.
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public static void setTint(int color, Drawable drawable) {
        if (drawable != null) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            drawable.mutate().setTint(color);
        }
    }

    // ----- text -----

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(List<?> list) {
        return isEmpty(list);
    }

    public static boolean isValidEmail(String email) {
        // Null or empty text is rejected before the pattern is applied.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** The text with the first occurrence of part in the typeface's style plus bold. */
    public static SpannableStringBuilder boldSpan(String text, Typeface typeface, String part) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Only the first occurrence is styled; a null part or no match returns the text unstyled.
        // For "Hi Sam" with part "Sam", start is 3 and the span covers 3 to 6.
        int start = part == null ? -1 : text.indexOf(part);
        if (start >= 0) {
            // The typeface's own style is kept and BOLD is added, so an italic typeface gives bold
            // italic.
            int style = (typeface != null ? typeface.getStyle() : 0) | Typeface.BOLD;
            builder.setSpan(new StyleSpan(style), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static SpannableStringBuilder boldSubstring(String text, Typeface typeface, String part) {
        return boldSpan(text, typeface, part);
    }

    public static CharSequence fromHtml(String html) {
        // Null becomes empty text instead of reaching the HTML parser.
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static CharSequence toStyledText(String html) {
        return fromHtml(html);
    }

    // ----- files and ids -----

    public static String getCacheDir(Context context) {
        // Ends with a separator so callers can append a file name directly.
        return context.getCacheDir().getPath() + File.separator;
    }

    public static String toHash(String text) {
        return digest("MD5", text);
    }

    /** A one-way id for the store's obfuscated account id (64 hex chars). */
    public static String obfuscatedId(String id) {
        return digest("SHA-256", id);
    }

    private static String digest(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // String.valueOf turns null into the text "null", which is then hashed; each digest
            // byte becomes two lowercase hex digits, giving 32 characters for MD5 and 64 for
            // SHA-256.
            for (byte b : MessageDigest.getInstance(algorithm).digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // A missing algorithm is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** A country using this currency: the one named by its first two letters if so, else any; "" if none. */
    public static String countryFromCurrency(String currencyCode) {
        if (currencyCode == null || currencyCode.length() < 2) {
            return "";
        }
        // The first two letters of many currency codes name their country: "USD" gives the guess
        // "US", whose currency is USD, so "US" is returned.
        String guess = currencyCode.substring(0, 2).toUpperCase(Locale.US);
        if (currencyCode.equals(currencyOf(guess))) {
            return guess;
        }
        // When the guess does not map back to the code, the first available locale whose country
        // uses the currency wins, so the result depends on the platform's locale order.
        for (Locale locale : Locale.getAvailableLocales()) {
            if (!locale.getCountry().isEmpty() && currencyCode.equals(currencyOf(locale.getCountry()))) {
                return locale.getCountry();
            }
        }
        return "";
    }

    private static String currencyOf(String country) {
        try {
            // Currency.getInstance returns null for a country with no currency and throws
            // IllegalArgumentException for an unknown code; both give null here, which never
            // equals a currency code.
            Currency currency = Currency.getInstance(new Locale("", country));
            return currency != null ? currency.getCurrencyCode() : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
