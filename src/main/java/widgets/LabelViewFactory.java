/*
 * Builds a small rounded label chip as a plain TextView whose background is a GradientDrawable
 * made in code, with every size scaled by screen density so padding, corner radius and outline
 * keep the same physical size on any screen.
 */
package widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.innovate.IranCupid.R;
import com.mingle.twine.models.Label;

public final class LabelViewFactory {
    private LabelViewFactory() {
    }

    /**
     * A chip showing the label's name: text in textColor (0 = the default), on a rounded background of
     * backgroundColorRes outlined in the primary colour.
     */
    public static View create(Context context, Label label, int textColor, int backgroundColorRes) {
        // Density turns dp into pixels: at density 2.0 the padding is 16 px across and 8 px up and
        // down, the corner radius 24 px and the outline 2 px; the casts truncate, so at 1.5 the
        // outline is 1 px.
        float density = context.getResources().getDisplayMetrics().density;
        TextView chip = new TextView(context);
        chip.setText(label.getName());
        if (textColor != 0) chip.setTextColor(textColor);
        int pad = (int) (8 * density);
        chip.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(12 * density);
        background.setColor(ContextCompat.getColor(context, backgroundColorRes));
        background.setStroke((int) density, ContextCompat.getColor(context, R.color.tw_primaryColor));
        chip.setBackground(background);
        return chip;
    }
}
