/*
 * Counts down to a sale's end time in a TextView, updating once a second through a CountDownTimer,
 * and calls the listener when the time has passed. start() may be called again: it cancels any
 * running timer first. The text and the listener are skipped once the weakly held context has been
 * collected.
 */
package app.core;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/** Shows "prefix HH:mm:ss" until the sale's end time, then calls the listener. */
public class SaleEventCountDownHelper {
    public interface OnFinishListener {
        void onFinish();
    }

    private final WeakReference<Context> context;
    private final String endTime;
    private final OnFinishListener listener;
    private final TextView textView;
    private final String prefix;
    /**
     * Null when no count-down is running; cancel() resets it.
     */
    private CountDownTimer timer;

    public SaleEventCountDownHelper(WeakReference<Context> context, String endTime, OnFinishListener listener,
                                    TextView textView, String prefix) {
        this.context = context;
        this.endTime = endTime;
        this.listener = listener;
        this.textView = textView;
        this.prefix = prefix;
    }

    public void start() {
        // Stops any earlier timer, so two count-downs never write to the same view.
        cancel();
        long left = 0;
        try {
            Date end = DateFormatter.parse(endTime);
            // A null end time gives 0 left, which finishes at once.
            left = end == null ? 0 : end.getTime() - System.currentTimeMillis();
        } catch (ParseException ignored) {
            // An unreadable end time counts as ended.
        }
        // An end time already reached calls the listener synchronously and starts no timer.
        if (left <= 0) {
            finish();
            return;
        }
        // The text is set right away, because the timer's first tick comes later.
        show(left);
        timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    /** Stops the count-down and clears the text. */
    public void reset() {
        cancel();
        if (textView != null) {
            textView.setText("");
        }
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void show(long millis) {
        if (textView != null && context.get() != null) {
            long s = millis / 1000;
            // Hours are not capped at 24: 90,000 seconds show as 25:00:00, and 3,725 seconds as
            // 01:02:05.
            textView.setText(String.format(Locale.US, "%s %02d:%02d:%02d", prefix, s / 3600, s / 60 % 60, s % 60));
        }
    }

    private void finish() {
        // The listener is called only while the context is still alive.
        if (context.get() != null && listener != null) {
            listener.onFinish();
        }
    }
}
