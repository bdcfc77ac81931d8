// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package com.google.android.gms.internal.ads;

import adsupport.FailureFallback;
import adsupport.FutureResult;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** Futures helpers. */
public class t8_2 {
    /** An already finished future. */
    public static FutureResult k(Object value) {
        return new FutureResult(CompletableFuture.completedFuture(value));
    }

    /** Replaces a failure of the given type with the fallback's value. */
    public static FutureResult o(FutureResult input, Class<? extends Throwable> type, FailureFallback fallback, Executor executor) {
        return new FutureResult(input.future.handleAsync((value, error) -> {
            if (error == null) return value;
            Throwable cause = error.getCause() != null ? error.getCause() : error;
            if (type.isInstance(cause)) return fallback.apply(cause);
            throw new java.util.concurrent.CompletionException(cause);
        }, executor));
    }

    /** Runs the step after input and follows the future it returns. */
    public static FutureResult q(FutureResult input, chain.ChainStep step, Executor executor) {
        return new FutureResult(input.future.thenComposeAsync(value -> step.apply(value).future, executor));
    }

    /** Waits for all the futures, failed ones included. */
    public static Combiner t(List<FutureResult> futures) {
        return new Combiner(futures);
    }

    public static class Combiner {
        public final List<FutureResult> futures;

        public Combiner(List<FutureResult> futures) {
            this.futures = futures;
        }

        public FutureResult c(Callable<?> combine, Executor executor) {
            CompletableFuture<?>[] all = futures.stream().map(r -> r.future.exceptionally(e -> null)).toArray(CompletableFuture[]::new);
            return new FutureResult(CompletableFuture.allOf(all).thenApplyAsync(ignored -> {
                try {
                    return combine.call();
                } catch (Exception e) {
                    throw new java.util.concurrent.CompletionException(e);
                }
            }, executor));
        }
    }
}
