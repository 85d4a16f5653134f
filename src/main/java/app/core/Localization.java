package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.mingle.twine.TwineApplication;

import java.util.Locale;

public final class Localization {
    private Localization() {
    }

    /** The string resource tw_interest_&lt;key&gt; if the app has one, else the key as words ("live_music" gives "Live music"). */
    public static String getInterestName(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        Context context = TwineApplication.getInstance();
        int id = context == null ? 0 : context.getResources().getIdentifier(
                "tw_interest_" + key.toLowerCase(Locale.US), "string", context.getPackageName());
        if (id != 0) {
            return context.getString(id);
        }
        String words = key.replace('_', ' ');
        return words.substring(0, 1).toUpperCase(Locale.getDefault()) + words.substring(1);
    }
}
