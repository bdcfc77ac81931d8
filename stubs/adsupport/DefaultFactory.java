// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

/** A key factory: keyFormatClass is the class of its key format. */
public class DefaultFactory {
    public Object keyFormatClass = Object.class;
}
