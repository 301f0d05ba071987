// Stand-in for the MSA OAID SDK's Huawei provider (not served by any registry): keeps the last HMS id results, reads no device id.
package com.bun.miitmdid.provider.huawei;

import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.support.api.opendevice.OdidResult;

public class HWProvider {
    private String aaid;
    private String odid;
    private Exception error;

    public String getAAID() {
        return aaid;
    }

    public String getODID() {
        return odid;
    }

    /** AAID request failed. */
    public static void h(HWProvider provider, Exception e) {
        provider.error = e;
    }

    /** ODID request failed. */
    public static void l(HWProvider provider, Exception e) {
        provider.error = e;
    }

    public static void m(HWProvider provider, AAIDResult result) {
        provider.aaid = result != null ? result.getId() : null;
    }

    public static void n(HWProvider provider, OdidResult result) {
        provider.odid = result != null ? result.getId() : null;
    }
}
