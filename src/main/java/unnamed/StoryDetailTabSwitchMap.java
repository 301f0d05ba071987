/*
 * Builds a table from each `StoryDetailTab` ordinal to a fixed case number: Discussion 1,
 * VideoHighlight 2 and FanImage 3, with every other constant left at 0.
 */
package unnamed;

import com.velvoto.crucio.feature.story.domain.StoryDetailTab;

public abstract class StoryDetailTabSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sizing the table by `values().length` ensures every ordinal indexes within bounds.
        int[] mapping = new int[StoryDetailTab.values().length];
        try {
            mapping[StoryDetailTab.Discussion.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StoryDetailTab.VideoHighlight.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StoryDetailTab.FanImage.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
