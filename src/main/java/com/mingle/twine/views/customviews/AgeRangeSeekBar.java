/*
 * Draws a gray track, a colored segment between the selected minimum and maximum, and a thumb at
 * each end, and lets the user drag either thumb. Values map linearly to x positions inside a
 * margin of one thumb radius on each side, and toX and toValue invert each other up to rounding.
 * The setters clamp the selection into rangeMin..rangeMax and keep min no greater than max. A drag
 * only moves a thumb and redraws; the listener hears the final pair through updateRange when the
 * finger lifts or the gesture is cancelled. Until a selection is set, drawing puts the thumbs at
 * the range ends.
 */
package com.mingle.twine.views.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.innovate.IranCupid.R;

/** A horizontal range control with two thumbs (lowest and highest age); the listener hears each new range. */
public class AgeRangeSeekBar extends View {
    public interface OnRangeChangedListener {
        void onRangeChanged(AgeRangeSeekBar view, int min, int max);
    }

    /**
     * One paint serves track, segment and thumbs; onDraw sets its color before each use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int rangeMin = 18;
    private int rangeMax = 99;
    // -1 until a selection is set.
    private int selectedMin = -1;
    private int selectedMax = -1;
    private boolean draggingMin;
    private OnRangeChangedListener listener;

    public AgeRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Twelve dp in pixels: at density 2 the radius is 24 px, the stroke 8 px and the view 72
        // px tall.
        radius = 12 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 3);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** The bounds the thumbs can reach; the selection is clamped into them. */
    public void setRangeValues(int min, int max) {
        rangeMin = min;
        // The upper bound is raised to the lower one so the range is never inverted: (30, 20)
        // gives 30..30.
        rangeMax = Math.max(min, max);
        // Reclamps only when a selection exists, minimum first so the maximum is then fitted
        // against it.
        if (selectedMin >= 0) {
            setSelectedMinValue(selectedMin);
            setSelectedMaxValue(selectedMax);
        }
        invalidate();
    }

    public int getCurrentMin() {
        return selectedMin;
    }

    public int getCurrentMax() {
        return selectedMax;
    }

    public void setSelectedMinValue(int value) {
        // With range 18..99, a value of 10 becomes 18 and 120 becomes 99; the maximum is then
        // raised to at least the new minimum, which also replaces a -1 maximum.
        selectedMin = Math.max(rangeMin, Math.min(value, rangeMax));
        selectedMax = Math.max(selectedMax, selectedMin);
        invalidate();
    }

    public void setSelectedMaxValue(int value) {
        selectedMax = Math.max(rangeMin, Math.min(value, rangeMax));
        // If the minimum was never set it stays -1, since min(-1, max) is -1.
        selectedMin = Math.min(selectedMin, selectedMax);
        invalidate();
    }

    /** Sets the selection and tells the listener; fromUser is true for a drag, false when set from code. */
    public void updateRange(int min, int max, boolean fromUser) {
        // Order matters: updateRange(40, 30) sets min 40 and raises max to 40, then sets max 30
        // and lowers min to 30, ending at 30..30.
        setSelectedMinValue(min);
        setSelectedMaxValue(max);
        // The listener receives the clamped values, and hears every call even when the selection
        // did not change.
        if (listener != null) {
            listener.onRangeChanged(this, selectedMin, selectedMax);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the spec; the height is always three radii, whatever the height spec
        // asks.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (radius * 3));
    }

    private float toX(int value) {
        float left = radius;
        float width = getWidth() - 2 * radius;
        // With width 324 and radius 12 the inner width is 300; over 18..99, age 45 lands at 12 +
        // 300 * 27 / 81 = 112. Equal bounds put every value at the left edge and avoid dividing by
        // zero.
        return rangeMax == rangeMin ? left : left + width * (value - rangeMin) / (rangeMax - rangeMin);
    }

    private int toValue(float x) {
        // The width floor of 1 avoids dividing by zero before layout, and the fraction is clamped
        // to 0..1 so touches past the track pin to its ends; x = 112 gives 18 + 81 * (100 / 300) =
        // 45.
        float width = Math.max(1, getWidth() - 2 * radius);
        return Math.round(rangeMin + (rangeMax - rangeMin) * Math.max(0, Math.min(1, (x - radius) / width)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.tw_line_gray_color));
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.tw_primaryColor));
        // A -1 selection is drawn at the range ends.
        float min = toX(selectedMin < 0 ? rangeMin : selectedMin);
        float max = toX(selectedMax < 0 ? rangeMax : selectedMax);
        // Drawn after the gray track so the selected part covers it.
        canvas.drawLine(min, y, max, y, paint);
        canvas.drawCircle(min, y, radius, paint);
        canvas.drawCircle(max, y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled bar pass touches on.
        if (!isEnabled()) {
            return false;
        }
        int value = toValue(event.getX());
        switch (event.getActionMasked()) {
            // With min 30 and max 50, a touch at 40 is a tie and lies above min, so the max thumb
            // moves.
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb moves; on a tie the one that has room in that direction.
                draggingMin = Math.abs(value - selectedMin) < Math.abs(value - selectedMax)
                        || Math.abs(value - selectedMin) == Math.abs(value - selectedMax) && value <= selectedMin;
                // Keeps a scrolling parent from taking the gesture while a thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Thumbs cannot cross: min is capped at max and max floored at min.
                if (draggingMin) {
                    selectedMin = Math.min(value, selectedMax);
                } else {
                    selectedMax = Math.max(value, selectedMin);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lift and cancel both commit, so an interrupted drag still reports where the
                // thumbs stopped.
                updateRange(selectedMin, selectedMax, true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
