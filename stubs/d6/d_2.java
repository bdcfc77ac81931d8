// Stand-in for the fused location API's LocationSettingsRequest (device service, not rebuilt).
package d6;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

public class d_2 {
    public final List<LocationRequest> requests;

    public d_2(List<LocationRequest> requests, boolean alwaysShow, boolean needBle, Object configuration) {
        this.requests = requests;
    }
}
