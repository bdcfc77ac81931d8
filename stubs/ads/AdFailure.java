// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package ads;

public class AdFailure {
    public final int code;
    public final String message;
    public final String domain;

    public AdFailure(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    /** The form that crosses to the remote listener. */
    public AdFailure toParcel() {
        return new AdFailure(code, message, domain);
    }
}
