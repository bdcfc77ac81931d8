// Stand-in for the fused location API's SettingsClient (device service, not rebuilt): the settings
// meet a request when Android's location is on; otherwise the failure can open the settings screen.
package d6;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class h_2 {
    public final Activity activity;

    public h_2(Activity activity) {
        this.activity = activity;
    }

    /** checkLocationSettings */
    public j6.i_2<e_2> d(d_2 request) {
        LocationManager manager = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
        if (manager.isLocationEnabled()) return j6.i_2.result(new e_2());
        return j6.i_2.failure(new f5.e_2(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
    }
}
