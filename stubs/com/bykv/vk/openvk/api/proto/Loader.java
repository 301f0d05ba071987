// Stand-in for the Pangle plugin API's ad loader (not served by any registry).
package com.bykv.vk.openvk.api.proto;

import android.util.SparseArray;

public interface Loader {
    void load(int id, SparseArray<Object> options);
}
