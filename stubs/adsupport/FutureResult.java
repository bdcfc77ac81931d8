// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class FutureResult {
    public final CompletableFuture<Object> future;

    @SuppressWarnings("unchecked")
    public FutureResult(CompletableFuture<?> future) {
        this.future = (CompletableFuture<Object>) future;
    }

    public void addListener(Runnable listener, Executor executor) {
        future.whenCompleteAsync((value, error) -> listener.run(), executor);
    }
}
