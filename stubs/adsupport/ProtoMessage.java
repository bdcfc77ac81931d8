// Stand-in for an internal of the ads SDK's key-management (crypto/protobuf) layer that app.mediation.core.DispatchHolder names (not rebuilt).
package adsupport;

public class ProtoMessage {
    public final ProtoBytes bytes;

    public ProtoMessage(ProtoBytes bytes) {
        this.bytes = bytes;
    }

    public ProtoBytes toByteString() {
        return bytes;
    }
}
