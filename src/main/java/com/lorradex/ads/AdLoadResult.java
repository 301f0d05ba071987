/*
 * Pairs loaded ad data with a list of platform ad object strings; the constructor stores both as
 * given and the getters return them.
 */
package com.lorradex.ads;

import java.util.List;

import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;

/**
 * 广告加载结果类
 */
@Metadata2({0, 1, 817, 70})
public class AdLoadResult {
    public AdData adData;
    public List<String> platformAdObjects;

    public AdLoadResult(AdData adData, List<String> platformAdObjects) {
        this.adData = adData;
        this.platformAdObjects = platformAdObjects;
    }

    public List<String> getPlatformAdObjects() {
        return platformAdObjects;
    }

    public AdData getAdData() {
        return adData;
    }
}
