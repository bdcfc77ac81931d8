// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

import java.util.List;

public interface ReportBuilder {
    String build(ReportTarget target, AdConfiguration config, boolean clicked, String url, String result, List<String> reportUrls);
}
