/*
 * Builds two lookup tables that turn enum ordinals into small case numbers, one for material types
 * and one for interaction types, so a switch can branch on them. Every slot starts at 0, and a
 * constant missing at run time is skipped by catching NoSuchFieldError, so its slot stays 0, a
 * number no mapped constant uses.
 */
package unnamed;

import com.talnobex.common.nativepot.AdBaseInfo;

public abstract class AdMaterialSwitchMap {
    /**
     * Sized by values().length so each ordinal has a slot; NORMAL, HTML and VIDEO get 1, 2 and 3.
     */
    public static final int[] $SwitchMap$com$talnobex$common$nativepot$AdBaseInfo$MaterialType = new int[AdBaseInfo.MaterialType.values().length];
    public static final int[] $SwitchMap$com$talnobex$common$nativepot$AdBaseInfo$InteractionType;

    static {
        try {
            $SwitchMap$com$talnobex$common$nativepot$AdBaseInfo$MaterialType[AdBaseInfo.MaterialType.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$talnobex$common$nativepot$AdBaseInfo$MaterialType[AdBaseInfo.MaterialType.HTML.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$talnobex$common$nativepot$AdBaseInfo$MaterialType[AdBaseInfo.MaterialType.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Created after the material table is filled; only DOWNLOAD is mapped, to 1, and every
        // other interaction type keeps 0.
        $SwitchMap$com$talnobex$common$nativepot$AdBaseInfo$InteractionType = new int[AdBaseInfo.InteractionType.values().length];
        try {
            $SwitchMap$com$talnobex$common$nativepot$AdBaseInfo$InteractionType[AdBaseInfo.InteractionType.DOWNLOAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
