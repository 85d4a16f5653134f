package threading;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class BackgroundSchedulers {
    private BackgroundSchedulers() {
    }

    /** The scheduler for blocking work off the main thread. */
    public static Scheduler background() {
        return Schedulers.io();
    }
}
