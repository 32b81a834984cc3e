package com.veltetix.biqin.b.rx;

import b.a.u.b_2;

import java.util.concurrent.TimeUnit;

public class CountdownHelper {

    /**
     * Negative times are clamped to 0. The returned handle must be disposed to cancel, or the
     * callback still fires when the count ends.
     */
    public static b_2 countdown(int time, OnFinishListener callback) {
        if (time < 0) {
            time = 0;
        }
        return b.a.f_2.a(0L, time, 0L, 1L, TimeUnit.SECONDS)
                .a(io.reactivex.android.b.a_2.a())
                .a(aLong -> {})
                .a(() -> {
                    // The callback may be null; the countdown then runs with no visible effect.
                    if (callback != null) {
                        callback.onFinish();
                    }
                }).d();

    }

    public interface OnFinishListener {
        void onFinish();
    }

}
