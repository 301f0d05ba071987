// Stand-in for the Tencent Klevin ad SDK (not served by any registry): the ad position a report names.
package com.tencent.klevin.protocol.sspservice.nano;

public final class Sspservice {
    private Sspservice() {
    }

    public static final class Position {
        public long posId;
        public int adCount;
    }
}
