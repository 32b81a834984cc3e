package com.veltetix.biqin.b.rx;

import a.b.a.b_2;
import a.b.a.c_2;

import b.a.k;

/**
 * Process-wide event bus: post() hands any object to every current subscriber, and toObservable()
 * narrows the stream to one class.
 */
public class RxBus {
    private final c_2<Object> bus = b_2.g().f();
    private static volatile RxBus instance;

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    // The holder class is loaded only on first call, so the instance is created
                    // lazily once even without the outer check.
                    instance = Holder2.INSTANCE;
                }
            }
        }
        return instance;
    }

    private static class Holder2 {
        private static final RxBus INSTANCE = new RxBus();
    }

    public void post(Object o) {
        bus.accept(o);
    }

    public <T> k<T> toObservable(Class<T> type) {
        return bus.b(type);
    }

}
