// Stand-in for the ad SDK's "system_context" service (not served by any registry): the stand-in service
// registry never supplies one, so AdSdkContext.initContext skips it.
package com.lorradex.bridge7;

import android.content.Context;

public interface ApplicationHolder {
    void init(Context context);
}
