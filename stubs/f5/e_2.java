// Stand-in for Play services' ResolvableApiException, as the location stand-in fails with it: its
// resolution opens the screen that can fix the failure, for a result.
package f5;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class e_2 extends Exception {
    public final Intent resolution;

    public e_2(Intent resolution) {
        this.resolution = resolution;
    }

    /** startResolutionForResult */
    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startActivityForResult(resolution, requestCode);
    }
}
