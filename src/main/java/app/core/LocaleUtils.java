/*
 * Stores the chosen language code in the app preferences and applies it. getLanguage falls back to
 * the default locale when nothing is saved, applyLocale puts the result into a Configuration, and
 * wrapContext builds a context carrying it.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

import prefs.AppPreferences;

/** The app language: a language code saved in the app preferences, else the device's. */
public final class LocaleUtils {
    private static final String KEY = "app_language";

    private LocaleUtils() {
    }

    public static String getSavedLanguage(Context context) {
        // An empty string means that no language has been chosen.
        return AppPreferences.getInstance().prefs(context).getString(KEY, "");
    }

    public static String getLanguage(Context context) {
        String saved = getSavedLanguage(context);
        return TextUtils.isEmpty(saved) ? Locale.getDefault().getLanguage() : saved;
    }

    public static void setLanguage(Context context, String language) {
        AppPreferences.getInstance().prefs(context).edit().putString(KEY, language).apply();
    }

    public static Locale getLocale(Context context) {
        return new Locale(getLanguage(context));
    }

    /** The language's own name, e.g. "fa" gives "فارسی". */
    public static String getLanguageName(String language) {
        Locale locale = new Locale(language);
        String name = locale.getDisplayLanguage(locale);
        // Only the first letter is upper-cased, using the language's own rules, so "fr" gives
        // "Français"; an empty display name returns the code itself.
        return TextUtils.isEmpty(name) ? language : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    public static void applyLocale(Context context, Configuration configuration) {
        Locale locale = getLocale(context);
        // Also replaces the process-wide default Locale, which every later default-locale
        // formatting in the app will use.
        Locale.setDefault(locale);
        configuration.setLocale(locale);
    }

    /** The context with the app language applied (Activity.attachBaseContext). */
    public static Context wrapContext(Context base) {
        // Without a saved language the base context is returned unchanged, so the device locale
        // applies.
        if (TextUtils.isEmpty(getSavedLanguage(base))) {
            return base;
        }
        // A copy is changed, leaving the base resources' own configuration as it was.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        applyLocale(base, configuration);
        return base.createConfigurationContext(configuration);
    }
}
