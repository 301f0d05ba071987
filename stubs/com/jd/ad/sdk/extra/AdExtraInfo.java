// Stand-in for the JD ad SDK (not served by any registry): a native ad's extra data.
package com.jd.ad.sdk.extra;

import com.jd.ad.sdk.model.IJadExtra;

public class AdExtraInfo implements IJadExtra {
    private String extraData;

    public void setExtraData(String data) {
        extraData = data;
    }
}
