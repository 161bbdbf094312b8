package com.valvotix.shoppingguide.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/** Awaits Observables that deliver on Robolectric's paused main looper. */
public final class Rx {
    private Rx() {
    }

    /** Subscribes, then idles the main looper in real time until the first item comes (10 s at most). */
    @SuppressWarnings("unchecked")
    public static <T> T await(Observable<T> observable) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        Disposable subscription = observable.subscribe(result::set, result::set);
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        subscription.dispose();
        if (result.get() == null || result.get() instanceof Throwable) {
            throw new AssertionError("no item", (Throwable) result.get());
        }
        return (T) result.get();
    }

    /** Idles the main looper in real time until the condition holds (10 s at most). */
    public static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
