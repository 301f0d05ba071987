/*
 * Answers a pull-to-refresh layout's questions about whether content can still scroll, combining
 * the app bar's position with the child view's own scroll ability. The constructor subscribes to
 * the app bar's offset changes, which update atTop and atBottom. Both flags start false, so they
 * stay false until the first offset callback, and forever if the view passed in is not an
 * AppBarLayout.
 */
package unnamed;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class AppBarScrollChecker implements ChildScrollCallback, EdgeScrollCallback {
    public AppBarLayout appBarLayout;
    public boolean atTop;
    public boolean atBottom;
    // Tracks whether the app bar is fully expanded or fully collapsed.
    public final AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public final void onOffsetChanged(AppBarLayout layout, int offset) {
            atTop = offset >= 0;
            // Offsets run from 0 down to minus the scroll range. With a range of 300, an offset of
            // -300 gives 300 + -300 = 0, which sets atBottom.
            atBottom = layout.getTotalScrollRange() + offset <= 0;
        }
    };

    @Override
    public final boolean canChildScrollDown(SmoothRefreshLayout smoothRefreshLayout, View view) {
        // With no child view, the app bar alone decides when G() is true, and the answer is true
        // otherwise. With a child and G() false, horizontal scroll ability decides.
        if (view == null) {
            if (smoothRefreshLayout.G()) {
                return !this.atBottom;
            }
        } else {
            if (!smoothRefreshLayout.G()) {
                return view.canScrollHorizontally(1);
            }
            if (this.atBottom && !view.canScrollVertically(1)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean canChildScrollUp(SmoothRefreshLayout smoothRefreshLayout, View view) {
        if (view == null) {
            if (smoothRefreshLayout.G()) {
                return !this.atTop;
            }
        } else {
            if (!smoothRefreshLayout.G()) {
                return view.canScrollHorizontally(-1);
            }
            if (this.atTop && !view.canScrollVertically(-1)) {
                return false;
            }
        }
        return true;
    }

    public AppBarScrollChecker(View view) {
        if (view instanceof AppBarLayout) {
            AppBarLayout appBarLayout = (AppBarLayout) view;
            this.appBarLayout = appBarLayout;
            appBarLayout.addOnOffsetChangedListener(this.offsetListener);
        }
    }
}
