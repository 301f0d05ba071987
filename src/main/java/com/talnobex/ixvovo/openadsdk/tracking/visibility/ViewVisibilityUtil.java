package com.talnobex.ixvovo.openadsdk.tracking.visibility;

import android.graphics.Rect;
import android.view.View;

/** Whether an ad view is shown on screen with at least a given share of its area. */
public final class ViewVisibilityUtil {
    private ViewVisibilityUtil() {
    }

    /** True when the view is attached, shown and at least {@code percent}% of its area is visible. */
    public static boolean isVisibleEnough(View view, int percent) {
        if (view == null || !view.isShown() || view.getWindowVisibility() != View.VISIBLE) {
            return false;
        }
        long total = (long) view.getWidth() * view.getHeight();
        if (total <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long visible = (long) rect.width() * rect.height();
        return visible * 100 >= total * percent;
    }
}
