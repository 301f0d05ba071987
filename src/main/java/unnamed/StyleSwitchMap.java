/*
 * Lookup table that turns StoryResource2.Style ordinals into switch branch numbers.
 */
package unnamed;

import com.velvoto.crucio.feature.story.story.tools.StoryResource2;

public abstract class StyleSwitchMap {

    // map members: style ordinal to branch index
    public static final int[] $EnumSwitchMapping$0;

    // map initializer
    static {
        // The array is sized to the enum's current constant count. Every slot not set below stays
        // 0.
        int[] mapping = new int[StoryResource2.Style.values().length];
        try {
            // DEFAULT maps to 1 and IMAGE to 2. A NoSuchFieldError is swallowed, so a missing
            // constant leaves its slot at 0.
            mapping[StoryResource2.Style.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[StoryResource2.Style.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
