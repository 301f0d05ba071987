// Stand-in for the public API of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): what the host app lets the SDK use.
package com.talnobex.ixvovo.openadsdk.api;

public abstract class AbsCustomControl {
    public boolean isCanUseSensor() {
        return true;
    }

    public boolean isCanUseAppList() {
        return true;
    }
}
