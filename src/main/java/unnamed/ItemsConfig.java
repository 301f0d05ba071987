/*
 * Pairs a ZXing BitMatrix with an array of FloatPoint values, stored as given in final fields.
 */
package unnamed;

import com.google.zxing.common.BitMatrix;

public class ItemsConfig {
    public final BitMatrix config;
    public final FloatPoint[] items;

    public ItemsConfig(BitMatrix config, FloatPoint[] items) {
        this.config = config;
        this.items = items;
    }
}
