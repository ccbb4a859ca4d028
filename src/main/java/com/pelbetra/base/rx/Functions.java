package com.pelbetra.base.rx;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public final class Functions {
    private Functions() {
    }

    /**
     * For retryWhen: retries up to maxRetries times, waiting 2^n * 50 ms before retry n, then
     * hands the last error on.
     */
    public static Function<Flowable<Throwable>, Publisher<?>> exponentialBackoff(int maxRetries) {
        return errors -> errors.zipWith(Flowable.range(1, maxRetries + 1), (error, attempt) -> {
            if (attempt > maxRetries) {
                throw error instanceof Exception ? (Exception) error : new RuntimeException(error);
            }
            return attempt;
        }).flatMap(attempt -> Flowable.timer((1L << attempt) * 50, TimeUnit.MILLISECONDS));
    }
}
