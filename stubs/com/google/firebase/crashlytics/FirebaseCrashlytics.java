// Stand-in for Firebase Crashlytics (not served): recorded throwables stay on the device, in a list and the log.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final List<Throwable> recorded = Collections.synchronizedList(new ArrayList<>());

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        recorded.add(throwable);
        Log.w("Crashlytics", "recorded", throwable);
    }

    /** What was recorded so far (oldest first). */
    public List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(recorded);
    }
}
