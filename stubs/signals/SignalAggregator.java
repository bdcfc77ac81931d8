// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package signals;

import adsupport.FutureResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Collects the values of the finished signal futures, in order, with the input. */
public class SignalAggregator implements Callable<Object> {
    public final List<FutureResult> results;
    public final Object input;

    public SignalAggregator(List<FutureResult> results, Object input) {
        this.results = results;
        this.input = input;
    }

    @Override
    public Object call() {
        List<Object> values = new ArrayList<>();
        for (FutureResult result : results) values.add(result.future.exceptionally(e -> null).join());
        return values;
    }
}
