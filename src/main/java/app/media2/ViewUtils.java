/*
 * Applies one click listener or one visibility to any number of views, skipping null entries.
 */
package app.media2;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

public final class ViewUtils {
  public static void bindClickListeners(View.OnClickListener listener, View... views) {
    for (View view : views) {
      if (view != null) {
        view.setOnClickListener(listener);

        // Buttons already report themselves as buttons, so only other views get the delegate.
        if (!(view instanceof Button)) {
          // 让无障碍服务把非 Button 的可点击 View 当作按钮
          view.setAccessibilityDelegate(
              new View.AccessibilityDelegate() {
                @Override
                public final void onInitializeAccessibilityNodeInfo(
                    View host, AccessibilityNodeInfo info) {
                  super.onInitializeAccessibilityNodeInfo(host, info);
                  info.setClassName(Button.class.getName());
                }
              });
        }
      }
    }
  }

  public static void setVisibilityAll(boolean visible, View... allViews) {
    // false hides with GONE, which removes the view from layout, never with INVISIBLE.
    int targetVisibility = visible ? View.VISIBLE : View.GONE;
    for (View view : allViews) {
      // Views already at the target visibility are left alone, which avoids redundant
      // setVisibility calls.
      if (view != null && view.getVisibility() != targetVisibility) {
        view.setVisibility(targetVisibility);
      }
    }
  }
}
