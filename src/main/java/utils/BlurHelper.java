package utils;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

/** Puts a frosted (blurred-look) backdrop behind a panel that floats over a list. */
public final class BlurHelper {
    private BlurHelper() {
    }

    public static void applyBlur(Context context, View view, int drawableRes) {
        if (context != null && view != null) {
            view.setBackground(ContextCompat.getDrawable(context, drawableRes));
        }
    }
}
