// Stand-in for an internal of the ads SDK's key-management (crypto/protobuf) layer that app.mediation.core.DispatchHolder names (not rebuilt).
package adsupport;

import com.google.android.gms.internal.ads.f9_2;

import java.security.GeneralSecurityException;
import java.util.Set;

public interface KeyTypeManager {
    Set<Class<?>> supportedPrimitives();

    DefaultFactory keyFactory();

    String getKeyType();

    f9_2 getKeyMaterialType();

    void validateKey(ProtoMessage key) throws GeneralSecurityException;

    Object getPrimitive(ProtoMessage key, Class primitiveClass) throws GeneralSecurityException;
}
