// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

public class FactoryHelper {
    public final DefaultFactory factory;

    public FactoryHelper(DefaultFactory factory) {
        this.factory = factory;
    }

    public ProtoMessage parseValidateCreate(ProtoBytes serialized) throws ProtoParseException {
        if (serialized == null) throw new ProtoParseException("no bytes");
        return new ProtoMessage(serialized);
    }
}
