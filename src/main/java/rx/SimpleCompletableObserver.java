package rx;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import app.common.ErrorLogger;

/** A CompletableObserver to override only what is needed; errors are logged. */
public class SimpleCompletableObserver implements CompletableObserver {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        ErrorLogger.logThrowable(e);
    }
}
