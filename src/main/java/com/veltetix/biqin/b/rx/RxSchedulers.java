package com.veltetix.biqin.b.rx;

import b.a.a0.b_2;
import b.a.o;

import io.reactivex.android.b.a_2;

public class RxSchedulers {
    /**
     * Wraps an observable so its work runs off the main thread and results arrive on the Android
     * main thread.
     */
    public static <T> o<T, T> applySchedulers() {
        return observable ->
                observable.b(b_2.b())
                        .c(b_2.b())
                        .a(a_2.a());
    }
}
