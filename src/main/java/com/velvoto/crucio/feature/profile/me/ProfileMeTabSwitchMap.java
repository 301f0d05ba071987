/*
 * Builds an array once, at class load, indexed by ProfileMeAiCharacterTab ordinal, that gives
 * Items the value 1, Likes 2 and every other constant 0. A switch can then branch on these small
 * fixed numbers instead of the enum constants.
 */
package com.velvoto.crucio.feature.profile.me;

import com.velvoto.crucio.feature.profile.me.domain.ProfileMeAiCharacterTab;

public abstract class ProfileMeTabSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ProfileMeAiCharacterTab.values().length];
        // Each entry has its own try block, so a constant missing at run time (NoSuchFieldError)
        // only leaves its slot at 0 and class initialization still succeeds.
        try {
            mapping[ProfileMeAiCharacterTab.Items.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ProfileMeAiCharacterTab.Likes.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
