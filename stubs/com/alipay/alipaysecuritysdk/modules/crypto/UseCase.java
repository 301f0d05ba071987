// Stand-in for the Alipay security SDK's monitoring use cases (not served by any registry; the SDK copy's
// MdapReporter names them): their server-side use-case and seed ids are not shipped, so each use case
// reports under its own name, to the logcat MdapService stand-in.
package com.alipay.alipaysecuritysdk.modules.crypto;

public enum UseCase {
    RDS_TTM_INFO,
    UC_DEVICE_COLOR_INFO,
    UC_DYNAMIC_DETECT_RESULT,
    UC_EDGE_DJY_DYNAMIC_DETECTING,
    UC_EDGE_SAFE_STORE,
    UC_SCP_EVENT_FRAMEWORK_RESULT,
    UC_SI_MONITOR;

    public String getUseCaseID() {
        return name();
    }

    public String getSeedID() {
        return name();
    }
}
