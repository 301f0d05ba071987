/*
 * Turns a stream of MotionEvents into click callbacks. A down event arms the detector and records
 * where and when the press started. Moving beyond the system touch slop on either axis disarms it.
 * An up event fires the listener only if the detector is still armed and no more than the
 * long-press timeout has passed since the down. Cancel ends the press without a click.
 */
package touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.VisibleForTesting;

public class TouchClickDetector {

  public interface ClickListener {

    boolean onClick();
  }

  public static TouchClickDetector create(Context context) {
    return new TouchClickDetector(context);
  }

  @VisibleForTesting public final float touchSlop;
  @VisibleForTesting public ClickListener listener;

  // State variables.
  @VisibleForTesting public boolean pressed;
  @VisibleForTesting public boolean armed;
  @VisibleForTesting public long downTime;
  @VisibleForTesting public float downX;
  @VisibleForTesting public float downY;

  public TouchClickDetector(Context context) {
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    // reset also clears the listener, so setListener has to be called after construction and after
    // every reset.
    reset();
  }

  public void reset() {
    listener = null;
    clearState();
  }

  public boolean isPressed() {
    return pressed;
  }

  /** @return true for all touch events to consume events. */
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        pressed = true;
        armed = true;
        downTime = event.getEventTime();
        downX = event.getX();
        downY = event.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        if (Math.abs(event.getX() - downX) > touchSlop
            || Math.abs(event.getY() - downY) > touchSlop) {
          // Once disarmed, moving back inside the slop does not re-arm; only a new down does.
          armed = false;
        }
        break;
      case MotionEvent.ACTION_UP:
        pressed = false;
        if (Math.abs(event.getX() - downX) > touchSlop
            || Math.abs(event.getY() - downY) > touchSlop) {
          armed = false;
        }
        // Example with a 500 ms timeout: down at 0 ms and up at 400 ms within the slop fires the
        // listener, while up at 600 ms does not. The listener's return value is ignored.
        if (armed && event.getEventTime() - downTime <= ViewConfiguration.getLongPressTimeout()
            && listener != null) {
          listener.onClick();
        }
        armed = false;
        break;
      case MotionEvent.ACTION_CANCEL:
        pressed = false;
        armed = false;
        break;
    }
    // Consuming every event, including the down, keeps the later move and up events coming to this
    // detector.
    return true;
  }

  public void clearState() {
    // The recorded position and time are kept; the next down overwrites them.
    pressed = armed = false;
  }

  public void setListener(ClickListener clickListener) {
    listener = clickListener;
  }
}
