package com.mingle.global.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.innovate.IranCupid.R;

/**
 * Row of tab labels with an underline that slides to the selected tab. A tap on a label tells the
 * listener; setSelectedItem only moves the selection (it does not call the listener).
 */
public class AnimatedTabBarIndicator extends LinearLayout {
    public interface OnTabSelected {
        void onTabSelected(int position);
    }

    private final Paint paint = new Paint();
    private final float lineHeight;
    private OnTabSelected listener;
    private int selected;
    private float linePosition; // in tabs, animated towards selected
    private ValueAnimator animator;

    public AnimatedTabBarIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        paint.setColor(ContextCompat.getColor(context, R.color.tw_primaryColor));
        lineHeight = 3 * getResources().getDisplayMetrics().density;
    }

    public void setListener(OnTabSelected listener) {
        this.listener = listener;
    }

    public void setTexts(Context context, String[] texts) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(texts[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, (int) (4 * lineHeight), 0, (int) (4 * lineHeight));
            final int position = i;
            tab.setOnClickListener(v -> {
                if (listener != null) listener.onTabSelected(position);
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        setSelectedItem(Math.max(0, Math.min(selected, texts.length - 1)));
    }

    public void setSelectedItem(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(linePosition, position).setDuration(200);
        animator.addUpdateListener(a -> {
            linePosition = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public int getCurrentSelectedItem() {
        return selected;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) return;
        float tabWidth = getWidth() / (float) getChildCount();
        canvas.drawRect(linePosition * tabWidth, getHeight() - lineHeight, (linePosition + 1) * tabWidth, getHeight(), paint);
    }
}
