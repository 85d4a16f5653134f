package app.core;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Prevent click times multiple in a short time
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private final long delayMillis;
    private final Map<View, Long> lastClickTimes;

    public DebouncedClickListener() {
        delayMillis = 600L;
        this.lastClickTimes = new WeakHashMap<>();
    }

    @Override
    public void onClick(View v) {

        Long millis = lastClickTimes.get(v);
        long now = SystemClock.uptimeMillis();
        // Only accepted clicks start a new delay, so steady tapping still gets through.
        if (millis == null || Math.abs(now - millis) >= delayMillis) {
            lastClickTimes.put(v, now);
            onDebouncedClick(v);
        }
    }

    public DebouncedClickListener(long delayMillis) {
        this.delayMillis = delayMillis;
        this.lastClickTimes = new WeakHashMap<>();
    }

    public abstract void onDebouncedClick(View v);
}
