// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.f1_2;
import com.google.android.gms.internal.ads.g1_2;

import wrappers.ObjectHandle;

public interface MeasurementService {
    boolean initialize(Context context);

    String getVersion(Context context);

    ObjectHandle createSession(String version, WebView webView, String referenceData, String scriptType, String partnerName);

    ObjectHandle createTaggedSession(String version, WebView webView, String referenceData, String scriptType, String partnerName, String contentUrl);

    ObjectHandle createOwnedSession(String version, WebView webView, String referenceData, String scriptType, String partnerName, g1_2 ownerType, f1_2 creativeType, String customData);

    ObjectHandle createFullSession(String version, WebView webView, String referenceData, String scriptType, String partnerName, String contentUrl, g1_2 ownerType, f1_2 creativeType, String customData);

    void startSession(ObjectHandle session);

    void finishSession(ObjectHandle session);

    void registerView(ObjectHandle session, View view);

    void addObstruction(ObjectHandle session, View view);
}
