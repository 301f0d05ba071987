// Stand-in for the Pangle plugin API's ad manager (not served by any registry).
package com.bykv.vk.openvk.api.proto;

import android.content.Context;

public interface Manager {
    Loader createLoader(Context context);

    ValueSet values();
}
