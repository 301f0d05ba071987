// Stand-in for the ad SDK's privacy controller (com/talnobex, not served by any registry): what the app lets the SDK read; by default nothing.
package com.talnobex.appsdkdex;

import com.talnobex.common.bean.WMLocation;

public abstract class WMCustomPrivateController {
    public boolean isCanUsePhoneState() {
        return false;
    }

    public String getDevImei() {
        return null;
    }

    public boolean isCanUseBootId() {
        return false;
    }

    public boolean isCanUseLocation() {
        return false;
    }

    public WMLocation getLocation() {
        return null;
    }

    public boolean isCanUseInstallPackages() {
        return false;
    }

    public boolean isCanUseNetworkState() {
        return false;
    }

    public boolean isCanUseWifiState() {
        return false;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean isCanUseOaid() {
        return false;
    }

    public boolean isCanUseWriteExternal() {
        return false;
    }

    public String getDevMacAddress() {
        return null;
    }

    public boolean isCanUseAppList() {
        return false;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return false;
    }
}
