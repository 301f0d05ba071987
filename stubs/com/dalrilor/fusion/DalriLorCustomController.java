// Stand-in for the dalrilor fusion ad SDK (not served by any registry): the host's answers on which device data the SDK may use.
package com.dalrilor.fusion;

public abstract class DalriLorCustomController {
    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseAppList();

    public abstract boolean isCanUseOaid();

    public abstract boolean isCanUseGaid();
}
