// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

import android.view.MotionEvent;

import org.json.JSONObject;

public interface NativeAdDelegate {
    JSONObject toJson();

    void onTouchEvent(MotionEvent event);
}
