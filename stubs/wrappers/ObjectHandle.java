// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package wrappers;

/** A handle to an object across the SDK's boundary. */
public class ObjectHandle {
}
