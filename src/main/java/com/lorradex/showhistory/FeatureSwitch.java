/*
 * Constant switch: isFeatureOff always returns false.
 */
package com.lorradex.showhistory;

import com.lorradex.meta.Metadata2;

@Metadata2({0, 1, 255, 43})
public final class FeatureSwitch {
    public static boolean isFeatureOff() {
        return false;
    }
}
