/*
 * Passes the activity straight to PopupMenu3 and adds no behaviour.
 */
package unnamed;

import android.app.Activity;

public final class ActivityContextHolder extends PopupMenu3 {
    public ActivityContextHolder(Activity activity) {
        super(activity);
    }
}
