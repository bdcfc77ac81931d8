// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

import java.util.concurrent.Executor;

public class BatchRunner {
    public final Executor executor;
    public boolean failed;

    public BatchRunner(Executor executor) {
        this.executor = executor;
    }

    public static void markFailed(BatchRunner runner) {
        runner.failed = true;
    }
}
