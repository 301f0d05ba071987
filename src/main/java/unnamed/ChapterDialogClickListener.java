/*
 * Handles two kinds of click in the chapter dialog, chosen by the byte id given at construction.
 * Id 0 dismisses the dialog, and any other id flips the adapter's chapter order, swaps the sort
 * icon and returns the list to the top.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.story.chapter.StoryChapter2DialogFragment;
import com.velvoto.crucio.feature.story.chapter.StoryChapterAdapter;

public final class ChapterDialogClickListener implements View.OnClickListener {
    public final byte $id;
    public final StoryChapter2DialogFragment this$0;

    public ChapterDialogClickListener(StoryChapter2DialogFragment storyChapter2DialogFragment, byte b) {
        this.$id = b;
        this.this$0 = storyChapter2DialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.$id;
        StoryChapter2DialogFragment storyChapter2DialogFragment = this.this$0;
        switch (b) {
            case 0:
                StoryChapter2DialogFragment.Companion companion = StoryChapter2DialogFragment.Companion;
                storyChapter2DialogFragment.dismissAllowingStateLoss();
                break;
            default:
                StoryChapterAdapter storyChapterAdapter = storyChapter2DialogFragment.getAdapter();
                // Flipping the flag and swapping the list happen under the adapter's monitor, so
                // code that also locks the adapter never sees a reversed flag paired with the
                // wrong list.
                synchronized (storyChapterAdapter) {
                    boolean wasDescending = storyChapterAdapter.isReversed();
                    storyChapterAdapter.setReversed(!wasDescending);
                    // The new state picks the list: going from false to true shows
                    // getReversedList(), and going from true to false restores getList().
                    storyChapterAdapter.setCurrentList(!wasDescending ? storyChapterAdapter.getReversedList() : storyChapterAdapter.getList());
                    storyChapterAdapter.notifyDataSetChanged();
                }
                // The flag is read after the toggle, so an adapter that is now reversed shows the
                // descending icon.
                storyChapter2DialogFragment.getBinding().sortView.setImageResource(storyChapter2DialogFragment.getAdapter().isReversed() ? R.drawable.ic_v5_sort_desc : R.drawable.ic_v5_sort_asc);
                // Scrolling to position 0 with offset 0 puts the view at the start of the newly
                // ordered list.
                storyChapter2DialogFragment.getLayoutManager().scrollToPositionWithOffset(0, 0);
                break;
        }
    }
}
