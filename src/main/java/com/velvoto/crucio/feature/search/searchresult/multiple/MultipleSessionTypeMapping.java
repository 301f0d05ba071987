/*
 * Maps each MultipleSessionType ordinal to a fixed case number from 1 to 5; for example, USER's
 * ordinal slot holds 2. Because the table is filled by ordinal at class load, switches keep their
 * cases if the enum's order changes.
 */
package com.velvoto.crucio.feature.search.searchresult.multiple;

// Ordinal-to-case table used by switches over MultipleSessionType
public abstract class MultipleSessionTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized by values().length, so any constant not listed keeps 0, which none of
        // the cases 1 to 5 match.
        int[] mapping = new int[SearchMultipleRepository.MultipleSessionType.values().length];
        try {
            // A constant missing at run time throws NoSuchFieldError, which is swallowed, so only
            // that slot stays 0 and class initialization still succeeds.
            mapping[SearchMultipleRepository.MultipleSessionType.COLLECTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SearchMultipleRepository.MultipleSessionType.USER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SearchMultipleRepository.MultipleSessionType.REMARK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SearchMultipleRepository.MultipleSessionType.AI_CHARACTER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SearchMultipleRepository.MultipleSessionType.TAG.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
