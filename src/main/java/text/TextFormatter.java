package text;

import android.text.SpannableString;
import android.text.util.Linkify;

/** Message text for display: web links made clickable, or one line for a preview. */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static CharSequence format(String text, boolean singleLine) {
        if (singleLine) {
            return text.replaceAll("\\s*\\n\\s*", " ");
        }
        SpannableString spannable = new SpannableString(text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        return spannable;
    }
}
