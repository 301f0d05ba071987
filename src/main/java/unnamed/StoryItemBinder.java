package unnamed;

import android.view.GestureDetector;

import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract for one story item binder. Only the method shapes are fixed here; when each is called
 * and what the lists hold are left to the implementations.
 */
public interface StoryItemBinder {
    int getType();

    void updateItems(List objects);

    ArrayList getItems();

    GestureDetector.SimpleOnGestureListener getGestureListener();

    boolean isReady();

    void bindViews(List views, PlaybackFlags config);

    void bindComposite(GmAdComposite.GmComposite composite, CommentBean comment, StoryComposite storyComposite, ArrayList visibleTimelines);

    void setAdapter(StoryAdapter adapter);

    void bindStory(StoryComposite storyComposite, int storyType);

    void release();
}
