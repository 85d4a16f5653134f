package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** A tinted copy of the drawable (the shared one is left as it is). */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int colorRes) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
        return drawable;
    }
}
