// Stand-in for the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): the device facts
// the SDK's proxy hands its requests (RewardValidLoader). Brand and model come from android.os.Build; the advertising id (OAID) is not
// read in this build, so it is empty.
package com.talnobex.ixvovo.openadsdk.proxy;

import android.os.Build;

public final class DeviceInfo2 {
    public String getOaid() {
        return "";
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }
}
