// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

import com.google.android.gms.internal.ads.s8_2;

public class BatchCompletion {
    public final BatchRunner runner;
    public final s8_2 callback;

    public BatchCompletion(BatchRunner runner, s8_2 callback) {
        this.runner = runner;
        this.callback = callback;
    }

    public void run(FutureResult result) {
        if (!runner.failed) callback.k(result.future.getNow(null));
    }
}
