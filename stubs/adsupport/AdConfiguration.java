// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

import java.util.ArrayList;
import java.util.List;

public class AdConfiguration {
    public List<String> reportUrls = new ArrayList<>();
}
