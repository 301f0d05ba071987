/*
 * A smooth scroller driven by a GravitySnapHelper. Its speed comes from the helper's
 * scrollMsPerInch, and once the target view is laid out, it replaces the scroll with the helper's
 * distance to the final snap position, eased by a decelerating curve.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import li.etc.skywidget.looprecyclerview.GravitySnapHelper;

public class SnapSmoothScroller extends LinearSmoothScroller {
    public final GravitySnapHelper snapHelper;

    public SnapSmoothScroller(GravitySnapHelper gravitySnapHelper, Context context) {
        super(context);
        this.snapHelper = gravitySnapHelper;
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Dividing milliseconds per inch by the screen's dots per inch gives the milliseconds per
        // pixel that LinearSmoothScroller expects.
        return this.snapHelper.scrollMsPerInch / displayMetrics.densityDpi;
    }

    @Override
    public final void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        GravitySnapHelper helper = this.snapHelper;
        RecyclerView recyclerView = helper.recyclerView;
        // Without an attached RecyclerView and layout manager there is no snap distance, so the
        // action is left unchanged.
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            int[] distances = helper.calculateDistanceToFinalSnap(helper.recyclerView.getLayoutManager(), view);
            int n = distances[0];
            int n2 = distances[1];
            // The duration follows the larger of the two axis distances. For example, distances of
            // (-120, 30) time a 120-pixel move.
            int time = this.calculateTimeForDeceleration(Math.max(Math.abs(n), Math.abs(n2)));
            // A zero time means there is nothing left to travel, so a view that is already snapped
            // is not scrolled again.
            if (time > 0) {
                action.update(n, n2, time, this.mDecelerateInterpolator);
            }
        }
    }
}
