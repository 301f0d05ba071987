package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.velvoto.crucio.App;

import java.lang.ref.WeakReference;

/**
 * Turns the current activity to the given orientation (Configuration's values: 2 landscape, any
 * other value portrait), as the basic-mode reader's rotate action asks.
 */
public final class OrientationController {
    public static final OrientationController instance = new OrientationController();

    private OrientationController() {
    }

    public static void setOrientation(int orientation) {
        WeakReference<Activity> ref = App.companion.getCurrentActivityRef();
        Activity activity = ref != null ? ref.get() : null;
        if (activity != null) {
            activity.setRequestedOrientation(orientation == 2 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
