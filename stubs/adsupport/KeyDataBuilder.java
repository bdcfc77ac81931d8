// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

public class KeyDataBuilder {
    public Object instance = new KeyData();
    public boolean isBuilt;

    /** Copies the message before it changes, so a built message stays as it was. */
    public void copyOnWrite() {
        KeyData old = (KeyData) instance, copy = new KeyData();
        copy.typeUrl = old.typeUrl;
        copy.value = old.value;
        copy.keyMaterialType = old.keyMaterialType;
        instance = copy;
    }

    public Object build() {
        isBuilt = true;
        return instance;
    }
}
