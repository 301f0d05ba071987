/*
 * Interface for a story item binder. It covers a pending list of dialog composites that can be
 * added to, copied, and checked for emptiness, along with calls that attach the binder to an
 * adapter and bind stories. release ends its use.
 */
package unnamed;

import android.view.GestureDetector;

import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter;

import java.util.ArrayList;
import java.util.List;

public interface StoryItemBinder {
    int getType();

    void addPendingStories(List<DialogComposite> dialogs);

    ArrayList<DialogComposite> copyPendingStories();

    GestureDetector.SimpleOnGestureListener createGestureListener();

    boolean isPendingEmpty();

    void onStoriesLoaded(List<DialogComposite> dialogs, PlaybackFlags config);

    void bindAdapterData(GmAdComposite.GmComposite composite, CommentBean comment, StoryComposite storyComposite, ArrayList<StoryComposite> relativeStories);

    void bindAdapter(StoryAdapter adapter);

    void bindStoryComposite(StoryComposite storyComposite, int targetIndex);

    void release();
}
