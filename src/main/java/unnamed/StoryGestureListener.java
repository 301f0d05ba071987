package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures on the story feed: a tap moves the next queued dialog into the list, the way a reader
 * taps through a chat story.
 */
public final class StoryGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final StoryFeedController host;

    public StoryGestureListener(StoryFeedController host) {
        super();
        this.host = host;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        e.getClass();
        this.host.insertNextPendingStory(true);
        return true;
    }
}
