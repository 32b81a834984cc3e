/*
 * Runs a countdown measured in seconds and calls a listener on the main thread when it ends. The
 * returned Disposable is the only way to stop it early; disposing it before the end means the
 * listener is never called.
 */
package com.veltetix.biqin.b.rx;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class CountdownHelper {

    public static Disposable countdown(int time, OnFinishListener callback) {
        // intervalRange rejects a negative count, so negative input is clamped to zero, which
        // completes at once.
        if (time < 0) {
            time = 0;
        }
        // Emits `time` ticks, the first immediately and then one per second, and completes right
        // after the last tick. For example, time 3 ticks at 0s, 1s and 2s, then calls onFinish.
        return Flowable.intervalRange(0L, time, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {})
                .doOnComplete(() -> {
                    if (callback != null) {
                        callback.onFinish();
                    }
                }).subscribe();

    }

    public interface OnFinishListener {
        void onFinish();
    }

}
