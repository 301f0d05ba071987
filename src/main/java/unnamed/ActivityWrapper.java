/*
 * Subclasses PopupMenu3 only to pass an Activity to its constructor.
 */
package unnamed;

import android.app.Activity;

public final class ActivityWrapper extends PopupMenu3 {
    public ActivityWrapper(Activity activity) {
        super(activity);
    }
}
