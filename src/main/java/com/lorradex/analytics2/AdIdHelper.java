/*
 * Returns the id carried by the given ad data, or null when no ad data is given.
 */
package com.lorradex.analytics2;

import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;

@Metadata2(data = {0, 1, 555, 3})
public class AdIdHelper {

    public static String getAdId(final AdData adData) {
        if (adData != null) {
            return adData.getId();
        }
        return null;
    }
}
