// Stand-in for the public API of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): the app's settings given at init.
package com.talnobex.ixvovo.openadsdk.api;

public class FanTiAppConfig {
    private final boolean debugMode;
    private final AbsCustomControl customControl;

    public FanTiAppConfig(boolean debugMode, AbsCustomControl customControl) {
        this.debugMode = debugMode;
        this.customControl = customControl;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public AbsCustomControl getCustomControl() {
        return customControl;
    }
}
