/*
 * Builds a static table from each SaveStatus ordinal to a switch case number: Saved 1, Failed 2,
 * Loading 3; any other ordinal stays 0.
 */
package com.velvoto.crucio.feature.ugc_short.publish.component;

public abstract class SugcPublishToolbarSaveStatusMapping {
    // SaveStatus 序号到 switch 分支的映射
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SugcPublishToolbarComponent.SaveStatus.values().length];
        // Each lookup has its own try, so a constant missing at run time leaves only its slot at
        // 0.
        try {
            mapping[SugcPublishToolbarComponent.SaveStatus.Saved.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[SugcPublishToolbarComponent.SaveStatus.Failed.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[SugcPublishToolbarComponent.SaveStatus.Loading.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
