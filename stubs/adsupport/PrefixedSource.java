// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

public class PrefixedSource implements DataSource {
    public final DataSource prefix;
    public final int prefixLength;
    public final DataSource upstream;

    public PrefixedSource(DataSource prefix, int prefixLength, DataSource upstream) {
        this.prefix = prefix;
        this.prefixLength = prefixLength;
        this.upstream = upstream;
    }

    @Override
    public InputStream open() throws IOException {
        return new SequenceInputStream(prefix.open(), upstream.open());
    }
}
