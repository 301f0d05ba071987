package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The share SDK's hand-off handler: keeps the hand-off page weakly, so a posted OpenXhsTask
 * (LoadAdTask case 27) reaches it only while it is alive.
 */
public final class MeltaVelHandler {
    public final WeakReference<Activity> activityRef;

    public MeltaVelHandler(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /** The posted step that opens the share app from the handler's page. */
    public static final class OpenXhsTask {
        public final MeltaVelHandler owner;

        public OpenXhsTask(MeltaVelHandler owner) {
            this.owner = owner;
        }
    }
}
