// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The flag values in force; a flag not set reads as its default. */
public class FlagRegistry {
    public static final FlagRegistry instance = new FlagRegistry();
    public final Map<String, Object> values = new ConcurrentHashMap<>();
    public final Reader reader = new Reader();

    public class Reader {
        public Object read(FlagKey key) {
            return key.readFrom(values);
        }
    }
}
