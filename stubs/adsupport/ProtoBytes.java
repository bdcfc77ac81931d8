// Stand-in for an internal of the ads SDK's key-management (crypto/protobuf) layer that app.mediation.core.DispatchHolder names (not rebuilt).
package adsupport;

public class ProtoBytes {
    public final byte[] bytes;

    public ProtoBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
