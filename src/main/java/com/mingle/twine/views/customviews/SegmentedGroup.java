package com.mingle.twine.views.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.innovate.IranCupid.R;

/** A RadioGroup drawn as a segmented control: each button a segment, the checked one filled. */
public class SegmentedGroup extends RadioGroup {
    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Styles the current buttons as segments (after they were added or changed). */
    public void refreshSegments() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                button.setButtonDrawable(null);
                button.setBackgroundResource(R.drawable.tw_segment_background);
                button.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.tw_segment_text));
            }
        }
    }
}
