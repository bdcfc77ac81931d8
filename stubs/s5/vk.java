// Stand-in for the Mobile Ads SDK's request builder (ad service, not rebuilt): d holds test devices.
package s5;

import java.util.HashSet;
import java.util.Set;

public class vk {
    public final Set<String> d = new HashSet<>();
}
