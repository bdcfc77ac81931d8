// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package app.mediation.core;

/** A local store of the SDK. */
public class Database {
}
