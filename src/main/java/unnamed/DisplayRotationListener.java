/*
 * Listens for orientation sensor events and reacts only when the window manager reports a display
 * rotation different from the owner's last recorded one. It then stores the new rotation and posts
 * an ActionRunnable of type 18 on the target host's container, 250 ms later.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.WindowManager;

public class DisplayRotationListener extends OrientationEventListener {
  public final RotationOwner owner;

  public DisplayRotationListener(RotationOwner owner, Context context, int i) {
    super(context, i);
    this.owner = owner;
  }

  @Override
  public final void onOrientationChanged(int i) {
    RotationOwner rotationOwner = owner;
    WindowManager windowManager = owner.windowManager;
    RotationTarget target = owner.target;
    // Events are ignored until both the owner's window manager and its target are set.
    if (windowManager != null && target != null) {
      int rotation = windowManager.getDefaultDisplay().getRotation();
      // Comparing with lastRotation means repeated sensor events at one rotation post only one
      // runnable.
      if (rotation != rotationOwner.lastRotation) {
        rotationOwner.lastRotation = rotation;
        target.host.container.postDelayed(new ActionRunnable(target, (byte) 18), 250);
      }
    }
  }
}
