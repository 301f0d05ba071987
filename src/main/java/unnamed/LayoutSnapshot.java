/*
 * Per-index copy of a story dialog rule's start offset, per-time dialog count, prevent-after-last
 * value and maximum show count, plus the last shown position; the rule's getters are read once, so
 * later changes to the rule are not seen here.
 */
package unnamed;

public final class LayoutSnapshot {
    public final int index;
    public final int startOffset;
    public final int dialogCountPerTime;
    public final int preventShowAfterLast;
    public int maximumShowTimes;
    public int lastShowPosition;

    public LayoutSnapshot(StoryDialogAdRuleBean storyDialogAdRule, int index) {
        storyDialogAdRule.getClass();
        this.index = index;
        this.startOffset = storyDialogAdRule.getStartOffset();
        this.dialogCountPerTime = storyDialogAdRule.getDialogCountPerTime();
        this.preventShowAfterLast = storyDialogAdRule.getPreventShowAfterLast();
        this.maximumShowTimes = storyDialogAdRule.getMaximumShowTimes();
        // Starts at -1. Only this field and maximumShowTimes can change after construction.
        this.lastShowPosition = -1;
    }
}
