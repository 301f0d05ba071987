/*
 * Forwards gestures to a StoryPageBinder: a long press calls onReachBottom on its load trigger,
 * and a scroll passes the vertical distance to its paging state's setAlpha.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final StoryPageBinder host;

    public ScrollGestureListener(StoryPageBinder host) {
        super();
        this.host = host;
    }


    @Override
    public final void onLongPress(MotionEvent e) {
        e.getClass();
        this.host.getLoadTrigger().onReachBottom();
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        e2.getClass();
        this.host.getPagingState().setAlpha(distanceY);
        // Returning false leaves the scroll unconsumed by this listener.
        return false;
    }
}
