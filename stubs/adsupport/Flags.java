// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

public class Flags {
    public static final FlagKey alternateMeasurement = new FlagKey("alternate_measurement", false);
}
