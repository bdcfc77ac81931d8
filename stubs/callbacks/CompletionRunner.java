// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package callbacks;

import adsupport.BatchCompletion;
import adsupport.FutureResult;

public class CompletionRunner implements Runnable {
    public final FutureResult result;
    public final BatchCompletion completion;

    public CompletionRunner(FutureResult result, BatchCompletion completion) {
        this.result = result;
        this.completion = completion;
    }

    @Override
    public void run() {
        completion.run(result);
    }
}
