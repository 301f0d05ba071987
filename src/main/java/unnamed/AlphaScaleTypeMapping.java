/*
 * Builds a lookup table from each ScaleType constant's ordinal to a fixed case number from 1 to
 * 10, so that a switch over ScaleType can branch on small integers. The array is sized to the
 * enum's constant count at run time and is filled once when the class initializes. Any slot that
 * is not assigned stays 0.
 */
package unnamed;

import com.ss.ugc.android.alpha_player.model.ScaleType;

// Switch table mapping ScaleType ordinals to case numbers
public abstract class AlphaScaleTypeMapping {
    /**
     * Indexed by ScaleType.ordinal(). A 0 entry means that constant has no case number, for
     * example a constant present in ScaleType beyond the ten named here.
     */
    public static final int[] $SwitchMap$com$ss$ugc$android$alpha_player$model$ScaleType = new int[ScaleType.values().length];

    static {
        // Each assignment has its own try, so a constant missing from the ScaleType present at run
        // time raises NoSuchFieldError for that entry only. The other entries are still filled,
        // and the missing one keeps 0.
        try {
            $SwitchMap$com$ss$ugc$android$alpha_player$model$ScaleType[ScaleType.ScaleAspectFitCenter.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$ugc$android$alpha_player$model$ScaleType[ScaleType.ScaleAspectFill.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$ugc$android$alpha_player$model$ScaleType[ScaleType.TopFill.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$ugc$android$alpha_player$model$ScaleType[ScaleType.BottomFill.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$ugc$android$alpha_player$model$ScaleType[ScaleType.LeftFill.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$ugc$android$alpha_player$model$ScaleType[ScaleType.RightFill.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$ugc$android$alpha_player$model$ScaleType[ScaleType.TopFit.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$ugc$android$alpha_player$model$ScaleType[ScaleType.BottomFit.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$ugc$android$alpha_player$model$ScaleType[ScaleType.LeftFit.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$ugc$android$alpha_player$model$ScaleType[ScaleType.RightFit.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
