// Stand-in for the JD ad SDK (not served by any registry): what a native load answers with: the ad data, its items and its extra data (empty here).
package com.jd.ad.sdk.data;

import java.util.Collections;
import java.util.List;

public class AdSource {
    private final AdData adData;
    private final List<AdItem> adItems;
    private final String extraData;

    public AdSource(AdData adData, List<AdItem> adItems, String extraData) {
        this.adData = adData;
        this.adItems = adItems;
        this.extraData = extraData;
    }

    public AdData getAdData() {
        return adData;
    }

    public static List<AdItem> getAdItems(AdSource source) {
        return source == null || source.adItems == null ? Collections.emptyList() : source.adItems;
    }

    public static String getExtraData(AdSource source) {
        return source == null ? null : source.extraData;
    }
}
