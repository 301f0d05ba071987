/*
 * Touch listener that consumes every touch, so the view's own touch handling never receives the
 * events.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {
    public TouchConsumer() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Null view or event throws NullPointerException before true is returned.
        view.getClass();
        motionEvent.getClass();
        return true;
    }
}
