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
        lastClickTimes.put(v, now);
        if (millis == null || Math.abs(now - millis) > delayMillis) {
            onDebouncedClick(v);
        }
    }

    public DebouncedClickListener(long delayMillis) {
        this.delayMillis = delayMillis;
        this.lastClickTimes = new WeakHashMap<>();
    }

    public abstract void onDebouncedClick(View v);
}
