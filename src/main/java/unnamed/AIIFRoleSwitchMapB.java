/*
 * Builds an int table indexed by RoleType ordinal that holds 1 for ASIDE, 2 for LEFT and 3 for
 * RIGHT, with 0 in every other slot.
 */
package unnamed;

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel;

public abstract class AIIFRoleSwitchMapB {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[AIIFDialogModel.RoleType.values().length];
        // If a constant is absent at run time, its NoSuchFieldError is ignored and that entry
        // keeps the default 0.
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
