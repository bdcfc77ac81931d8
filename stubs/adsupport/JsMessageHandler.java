// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

import java.util.Map;

public class JsMessageHandler {
    public Channel channel;

    public interface Channel {
        void send(String name, Map message);
    }
}
