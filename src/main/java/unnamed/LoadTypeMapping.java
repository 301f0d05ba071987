/*
 * Builds a table at class load, indexed by LoadType ordinal: REFRESH maps to 1, PREPEND to 2 and
 * APPEND to 3, and any other slot stays 0.
 */
package unnamed;

import androidx.paging.LoadType;

public abstract class LoadTypeMapping {
    // Maps LoadType ordinals to branch indices.
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[LoadType.values().length];
        // Separate tries let a constant that is missing at runtime leave its slot at 0 while the
        // other slots still fill.
        try {
            mapping[LoadType.REFRESH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[LoadType.PREPEND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[LoadType.APPEND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
