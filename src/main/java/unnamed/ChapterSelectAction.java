package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A chapter row's click in the video-highlight chapter picker (SelectableItemsContent): hands the
 * row's chapter to the list's chapter-click callback.
 */
public final class ChapterSelectAction implements Function0 {
    public final Function1 onChapterClick;
    public final VideoHighlightChapter chapter;

    public ChapterSelectAction(Function1 onChapterClick, VideoHighlightChapter chapter) {
        this.onChapterClick = onChapterClick;
        this.chapter = chapter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.onChapterClick.invoke(this.chapter);
    }
}
