// Stand-in for the GDT (Tencent Ad) SDK (not served by any registry): the base of splash, interstitial and reward ads; nothing is ever loaded, so none is valid.
package com.qq.e.ads;

import com.qq.e.comm.pi.LADI;

public abstract class LiteAbstractAD implements LADI {
    private int bidEcpm;

    @Override
    public boolean isValid() {
        return false;
    }

    public int getECPM() {
        return 0;
    }

    public void setBidECPM(int ecpm) {
        bidEcpm = ecpm;
    }
}
