/*
 * Holds two fixed, read-only sets of profile field keys as static constants. The single instance
 * carries no state.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class ProfileFieldFilter {
    public static final Set<String> expertProfileKeys;
    public static final ProfileFieldFilter instance = new ProfileFieldFilter();
    /**
     * Kotlin's setOf iterates these five keys in the order written.
     */
    public static final Set<String> profileSectionKeys = SetsKt.setOf(new String[]{"background", "personality", "catchphrase", "relationship", "experience"});

    static {
        Set<String> of;
        of = SetsKt.setOf("expert_profile");
        expertProfileKeys = of;
    }

    private ProfileFieldFilter() {
    }
}
