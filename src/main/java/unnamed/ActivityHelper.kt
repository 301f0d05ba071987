/*
 * PopupMenu3 subclass built from an Activity, with DEFAULT_TYPE fixed at 0.
 */
package unnamed

import android.app.Activity

class ActivityHelper(activity: Activity) : PopupMenu3(activity) {
    companion object {
        const val DEFAULT_TYPE = 0
    }
}
