// Stand-in for the fused location API's LocationCallback (device service, not rebuilt).
package d6;

import com.google.android.gms.location.LocationResult;

public abstract class b_2 {
    /** onLocationResult */
    public void a(LocationResult result) {
    }
}
