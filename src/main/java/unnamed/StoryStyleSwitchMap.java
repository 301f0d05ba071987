/*
 * Maps each StoryResource2.Style ordinal to a case number from 1 to 5, for use by switch
 * statements.
 */
package unnamed;

import com.velvoto.crucio.feature.story.story.tools.StoryResource2;

public abstract class StoryStyleSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized from values() and indexed by ordinal. A style with no entry keeps 0,
        // which matches no case.
        int[] mapping = new int[StoryResource2.Style.values().length];
        try {
            mapping[StoryResource2.Style.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StoryResource2.Style.WHITE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StoryResource2.Style.YELLOW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StoryResource2.Style.GREEN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StoryResource2.Style.IMAGE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
