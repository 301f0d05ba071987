/*
 * Scrolls the chapter list inside the story detail binding to a given position in two stages. A
 * first-stage instance posts a second-stage instance onto the RecyclerView, and that second
 * instance does the scroll when the view's queue runs it. Both stages carry the same binding and
 * position. A negative position ends the first stage without posting anything.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.databinding.IncludeStory3DetailAboutChapterBinding;

public final class ChapterListScrollRunnable implements Runnable {
    public final byte type;
    public final int position;
    public final IncludeStory3DetailAboutChapterBinding binding;

    /**
     * Argument order picks the stage: putting the position first makes the posting stage, type 0.
     */
    public ChapterListScrollRunnable(int i, IncludeStory3DetailAboutChapterBinding includeStory3DetailAboutChapterBinding) {
        this.type = 0;
        this.position = i;
        this.binding = includeStory3DetailAboutChapterBinding;
    }

    /**
     * Putting the binding first makes the scrolling stage, type 1, which is what the posting stage
     * queues.
     */
    public ChapterListScrollRunnable(IncludeStory3DetailAboutChapterBinding includeStory3DetailAboutChapterBinding, int i) {
        this.type = 1;
        this.binding = includeStory3DetailAboutChapterBinding;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.type;
        int i = this.position;
        IncludeStory3DetailAboutChapterBinding includeStory3DetailAboutChapterBinding = this.binding;
        switch (b) {
            case 0:
                // Defer the scroll until the list has been laid out
                if (i >= 0) {
                    includeStory3DetailAboutChapterBinding.recyclerView.post(new ChapterListScrollRunnable(includeStory3DetailAboutChapterBinding, i));
                }
                return;
            default:
                RecyclerView recyclerView = includeStory3DetailAboutChapterBinding.recyclerView;
                recyclerView.getClass();
                RecyclerViewScrollUtils.scrollToPositionStable(recyclerView, i);
                return;
        }
    }
}
