/*
 * Hands the given Activity to the PopupMenu3 constructor and adds nothing else.
 */
package unnamed;

import android.app.Activity;

public final class ActivityHost extends PopupMenu3 {
   public ActivityHost(final Activity activity) {
      super(activity);
   }
}
