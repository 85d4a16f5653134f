/*
 * Converts dp to pixels with the display density; for example, 8 dp on a density 2.0 screen gives
 * 16 px.
 */
package display;

import android.content.Context;
import android.util.TypedValue;

public final class DimenUtils {
    private DimenUtils() {
    }

    public static float toPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
