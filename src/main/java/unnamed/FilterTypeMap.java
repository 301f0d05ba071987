/*
 * Lookup table that maps each PNG FilterType constant, by its ordinal, to a case number from 1 to
 * 5 that code can switch on; an ordinal that is never assigned keeps the array default of 0.
 */
package unnamed;

import ar.com.hjg.pngj.FilterType;

public abstract class FilterTypeMap {
    public static final int[] $SwitchMap$ar$com$hjg$pngj$FilterType = new int[FilterType.values().length];

    static {
        // Each entry has its own catch for NoSuchFieldError, so if FilterType lacks one constant
        // only that entry is skipped and class initialisation still succeeds.
        try {
            $SwitchMap$ar$com$hjg$pngj$FilterType[FilterType.FILTER_NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ar$com$hjg$pngj$FilterType[FilterType.FILTER_PAETH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ar$com$hjg$pngj$FilterType[FilterType.FILTER_SUB.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ar$com$hjg$pngj$FilterType[FilterType.FILTER_AVERAGE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ar$com$hjg$pngj$FilterType[FilterType.FILTER_UP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
