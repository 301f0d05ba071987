/*
 * Maps each AIIFStoreProgressState ordinal to a switch case number (Unlocked 1, Progressing 2,
 * Locked 3) for switch statements over that enum; any ordinal left unset stays 0.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_if.reader.model.AIIFStoreProgressState;

public abstract class AIIFStoreProgressStateWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized to the enum as it is at run time, so a missing constant's
        // NoSuchFieldError is caught and its slot stays 0.
        int[] mapping = new int[AIIFStoreProgressState.values().length];
        try {
            mapping[AIIFStoreProgressState.Unlocked.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AIIFStoreProgressState.Progressing.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AIIFStoreProgressState.Locked.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
