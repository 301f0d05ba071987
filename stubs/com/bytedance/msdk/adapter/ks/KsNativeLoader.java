// Stand-in for the GroMore mediation adapters (com.bytedance.msdk, not served by any registry): the mediation layer's Kuaishou native loader, which hears the load result.
package com.bytedance.msdk.adapter.ks;

import android.util.SparseArray;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public class KsNativeLoader {
    private final Function<SparseArray<Object>, Object> gmBridge;
    private boolean loaded;
    private int failCode;
    private String failMessage;
    private List<?> ads = Collections.emptyList();

    public KsNativeLoader(Function<SparseArray<Object>, Object> gmBridge) {
        this.gmBridge = gmBridge;
    }

    public Function<SparseArray<Object>, Object> getGMBridge() {
        return gmBridge;
    }

    public void notifyAdSuccess(List<?> loadedAds) {
        loaded = true;
        ads = loadedAds;
    }

    public void notifyAdFailed(int code, String message) {
        loaded = false;
        failCode = code;
        failMessage = message;
    }
}
