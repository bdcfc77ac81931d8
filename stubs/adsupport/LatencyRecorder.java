// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

public class LatencyRecorder implements Runnable {
    public final SignalSource source;
    public final long startTime;
    public long latency = -1;

    public LatencyRecorder(SignalSource source, long startTime) {
        this.source = source;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        latency = runtime.AdServices.instance.clock.elapsedTime() - startTime;
    }
}
