/*
 * Fills an array once, at class load, indexed by ProfileMeAiCharacterTab ordinal, mapping Items to
 * 1, Likes to 2 and any other constant to 0. A switch can then branch on these small fixed numbers
 * rather than on the enum itself.
 */
package com.velvoto.crucio.feature.profile.me;

import com.velvoto.crucio.feature.profile.me.domain.ProfileMeAiCharacterTab;

public abstract class ProfileMeTabSwitchMapHolder {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ProfileMeAiCharacterTab.values().length];
        // The separate try blocks mean that if one constant is absent at run time, only that entry
        // stays 0, and loading the class does not fail.
        try {
            mapping[ProfileMeAiCharacterTab.Items.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ProfileMeAiCharacterTab.Likes.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
