// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public interface NativeAdViewController {
    Map<String, WeakReference<View>> getAssetViews();

    void onClick(ViewGroup view);

    JSONObject getAssetsJson();

    void onTouch(View view, MotionEvent event);
}
