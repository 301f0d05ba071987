// Stand-in for the Pangle plugin API's SDK initializer (not served by any registry).
package com.bykv.vk.openvk.api.proto;

import android.content.Context;

public interface Initializer {
    Manager getManager();

    void init(Context context, ValueSet values);

    boolean isInitSuccess();
}
