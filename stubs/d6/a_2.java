// Stand-in for the fused location API's FusedLocationProviderClient (device service, not rebuilt):
// it answers from Android's LocationManager, GPS before network.
package d6;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("MissingPermission")
public class a_2 {
    public static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    public final LocationManager manager;
    public final Map<b_2, LocationListener> listeners = new HashMap<>();

    public a_2(Activity activity) {
        manager = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
    }

    /** getLastLocation: null when no provider has a fix */
    public j6.i_2<Location> d() {
        for (String provider : PROVIDERS) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) return j6.i_2.result(location);
        }
        return j6.i_2.result(null);
    }

    /** requestLocationUpdates */
    public void f(LocationRequest request, b_2 callback, Looper looper) {
        LocationListener listener = location -> callback.a(new LocationResult(location));
        listeners.put(callback, listener);
        for (String provider : PROVIDERS) {
            if (manager.isProviderEnabled(provider)) {
                manager.requestLocationUpdates(provider, request.interval, 0f, listener,
                        looper != null ? looper : Looper.getMainLooper());
            }
        }
    }

    /** removeLocationUpdates */
    public void e(b_2 callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) manager.removeUpdates(listener);
    }
}
