// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package chain;

import adsupport.BatchRunner;
import adsupport.FutureResult;

import com.google.android.gms.internal.ads.s8_2;

/** The next link of a chain: once the previous one is done, its result is the next future. */
public class ChainStep {
    public final BatchRunner runner;
    public final s8_2 callback;
    public final FutureResult next;

    public ChainStep(BatchRunner runner, s8_2 callback, FutureResult next) {
        this.runner = runner;
        this.callback = callback;
        this.next = next;
    }

    public FutureResult apply(Object previous) {
        return next;
    }
}
