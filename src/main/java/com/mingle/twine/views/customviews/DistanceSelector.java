/*
 * Treats the seek bar's progress as an index into a list of distances. setData sets the maximum to
 * the last index, and when the user lifts the thumb the listener receives the value at that index.
 * Moves during a drag report nothing, and setSelectedPosition moves the thumb without notifying.
 */
package com.mingle.twine.views.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;
import java.util.List;

/** A stepped slider over a list of distances; the listener hears the value the user settles on. */
public class DistanceSelector extends AppCompatSeekBar {
    public interface Listener {
        void onChanged(int value);
    }

    private final List<Integer> data = new ArrayList<>();
    private Listener listener;

    public DistanceSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Skips when progress has no entry: after an empty list the max is 0, progress 0,
                // and 0 < 0 fails.
                if (listener != null && getProgress() < data.size()) {
                    listener.onChanged(data.get(getProgress()));
                }
            }
        });
    }

    public void setSelectable(boolean selectable) {
        // Selectability is the view's enabled state.
        setEnabled(selectable);
    }

    public int getDataCount() {
        return data.size();
    }

    public void setData(ArrayList<Integer> values) {
        data.clear();
        data.addAll(values);
        // Five values give a max of 4, so progress 0..4 indexes them; an empty list gives 0.
        setMax(Math.max(0, data.size() - 1));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The position is an index into data, not a distance.
     */
    public void setSelectedPosition(int position) {
        setProgress(position);
    }
}
