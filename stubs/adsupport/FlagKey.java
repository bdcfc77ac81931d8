// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

import java.util.Map;

public class FlagKey {
    public final String name;
    public final Object defaultValue;

    public FlagKey(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Object readFrom(Map<String, Object> settings) {
        return settings.containsKey(name) ? settings.get(name) : defaultValue;
    }

    public Object value() {
        return FlagRegistry.instance.reader.read(this);
    }
}
