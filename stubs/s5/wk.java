// Stand-in for the Mobile Ads SDK's ad request (ad service, not rebuilt).
package s5;

import java.util.Set;

public class wk {
    public final Set<String> testDevices;

    public wk(vk builder) {
        testDevices = builder.d;
    }
}
