/*
 * Supplies a transformer for compose that subscribes and unsubscribes on the io scheduler and
 * delivers results on the Android main thread, which keeps the work off the UI thread.
 */
package com.veltetix.biqin.b.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return observable ->
                observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }
}
