/*
 * Maps each RoleType ordinal to a case number: ASIDE gets 1, LEFT 2 and RIGHT 3, and any other
 * constant's slot stays 0.
 */
package unnamed;

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel;

public abstract class AIIFRoleSwitchMapA {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[AIIFDialogModel.RoleType.values().length];
        // A constant that is missing at run time raises NoSuchFieldError, which is swallowed, so
        // its slot stays 0 and class loading still completes.
        try {
            mapping[AIIFDialogModel.RoleType.ASIDE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AIIFDialogModel.RoleType.LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AIIFDialogModel.RoleType.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
