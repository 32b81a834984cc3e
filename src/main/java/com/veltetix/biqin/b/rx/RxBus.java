/*
 * Process-wide event bus: post pushes any object into a serialized publish relay, and toObservable
 * gives subscribers only the events of one class. Subscribers see only events posted after they
 * subscribe. A relay never sends an error or completion.
 */
package com.veltetix.biqin.b.rx;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;

public class RxBus {
    /**
     * toSerialized makes it possible to call post from several threads at once.
     */
    private final Relay<Object> bus = PublishRelay.create().toSerialized();
    private static volatile RxBus instance;

    /**
     * The holder class already creates the instance lazily and thread-safely; the locked double
     * check only copies it into the volatile field.
     */
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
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

    public <T> Observable<T> toObservable(Class<T> type) {
        // ofType filters and casts, so instances of subclasses of `type` also pass.
        return bus.ofType(type);
    }

}
