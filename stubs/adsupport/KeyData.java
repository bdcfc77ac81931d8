// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

import com.google.android.gms.internal.ads.f9_2;

public class KeyData {
    public String typeUrl;
    public ProtoBytes value;
    public f9_2 keyMaterialType;

    public static KeyDataBuilder newBuilder() {
        return new KeyDataBuilder();
    }

    public static void setTypeUrl(KeyData data, String typeUrl) {
        data.typeUrl = typeUrl;
    }

    public static void setValue(KeyData data, ProtoBytes value) {
        data.value = value;
    }

    public static void setKeyMaterialType(KeyData data, f9_2 type) {
        data.keyMaterialType = type;
    }
}
