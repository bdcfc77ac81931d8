// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

public class EventDispatch implements Runnable {
    public final Object source;
    public final PlaybackEvent event;
    public final int kind;

    public EventDispatch(Object source, PlaybackEvent event, int kind) {
        this.source = source;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        event.dispatched = true;
    }
}
