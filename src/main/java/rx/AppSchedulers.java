/*
 * Provides a single transformer that moves subscription work to the io scheduler and delivers
 * results on the Android main thread, usable with compose() on each of the four RxJava types. The
 * three factory methods each build a fresh IoToMain of the same kind.
 */
package rx;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * One transformer for compose() on Single, Completable, Maybe and Flowable: work on io, results
 * on the main thread. (Kotlin cannot infer T for a Completable: write AppSchedulers.io&lt;Any&gt;().)
 */
public final class AppSchedulers {
    private AppSchedulers() {
    }

    public static <T> IoToMain<T> io() {
        return new IoToMain<>();
    }

    public static <T> IoToMain<T> applySchedulers() {
        return new IoToMain<>();
    }

    public static <T> IoToMain<T> ioToMain() {
        return new IoToMain<>();
    }

    /**
     * One class implements all four transformer interfaces, so the same instance can be passed to
     * compose() of any of them; T has no effect for Completable.
     */
    public static final class IoToMain<T> implements SingleTransformer<T, T>, CompletableTransformer,
            MaybeTransformer<T, T>, FlowableTransformer<T, T> {
        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            // subscribeOn decides where the upstream runs and observeOn where downstream callbacks
            // run; every overload applies the same pair.
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public CompletableSource apply(Completable upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public MaybeSource<T> apply(Maybe<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
