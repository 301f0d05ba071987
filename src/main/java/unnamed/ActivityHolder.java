/*
 * Passes an Activity unchanged to PopupMenu3's constructor, adding nothing else.
 */
package unnamed;

import android.app.Activity;

public final class ActivityHolder extends PopupMenu3 {

    public ActivityHolder(Activity activity) {
        super(activity);
    }
}
