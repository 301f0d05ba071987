package androidx.viewpager.widget;

import android.view.View;

/**
 * Reads ViewPager's package-private page bookkeeping: lives in the ViewPager package for that.
 */
public final class ViewPagerTool {

    private ViewPagerTool() {
    }

    /** The child view showing the current page, or null when none is laid out for it. */
    public static View getCurrentView(ViewPager viewPager) {
        int currentItem = viewPager.getCurrentItem();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
            if (!lp.isDecor && lp.position == currentItem) {
                return child;
            }
        }
        return null;
    }
}
