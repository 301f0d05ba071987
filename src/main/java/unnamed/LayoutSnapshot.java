package unnamed;

/**
 * Per-rule state copied from a StoryDialogAdRule; maximumShowTimes and lastShowPosition change
 * later.
 */
public final class LayoutSnapshot {
    public final int index;
    public final int startOffset;
    public final int dialogCountPerTime;
    public final int preventShowAfterLast;
    public int maximumShowTimes;
    public int lastShowPosition;

    public LayoutSnapshot(StoryDialogAdRule storyDialogAdRule, int index) {
        storyDialogAdRule.getClass();
        this.index = index;
        this.startOffset = storyDialogAdRule.startOffset;
        this.dialogCountPerTime = storyDialogAdRule.dialogCountPerTime;
        this.preventShowAfterLast = storyDialogAdRule.preventShowAfterLast;
        this.maximumShowTimes = storyDialogAdRule.maximumShowTimes;
        // -1 marks that nothing has been shown yet.
        this.lastShowPosition = -1;
    }
}
