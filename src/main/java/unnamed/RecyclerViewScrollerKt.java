/*
 * Moves a GestureRecyclerView so the item at a given position has its bottom edge on the list's
 * bottom edge. A visible target is aligned at once with scrollBy. An off-screen target is first
 * brought in with scrollToPosition, and an added scroll listener finishes the alignment. Only a
 * LinearLayoutManager is supported.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.ui.recyclerview.tools.RecyclerViewScrollerHelperKt$movePositionToEnd$2;

import li.etc.skywidget.gesture.GestureRecyclerView;

public abstract class RecyclerViewScrollerKt {
    public static final void movePositionToEnd(GestureRecyclerView gestureRecyclerView, int i) {
        gestureRecyclerView.getClass();
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = gestureRecyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            CompatHelper.throwIllegalState("layoutManager 需要为 LinearLayoutManager");
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) gestureRecyclerView.getLayoutManager();
        linearLayoutManager.getClass();
        int itemCount = linearLayoutManager.getItemCount();
        // Negative positions and positions above itemCount return without scrolling.
        if (i < 0 || i > itemCount) {
            return;
        }
        // Stopping any running scroll first keeps the visible range read next from changing during
        // the calculation.
        gestureRecyclerView.stopScroll();
        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        // This is the target's index among the attached child views; for example, a first visible
        // position of 5 and a target of 7 give child 2.
        int i2 = i - findFirstVisibleItemPosition;
        if (findFirstVisibleItemPosition > i || i > findLastVisibleItemPosition || i2 >= gestureRecyclerView.getChildCount()) {
            // Target is off screen: scroll to it first, the listener finishes the alignment
            gestureRecyclerView.addOnScrollListener(new RecyclerViewScrollerHelperKt$movePositionToEnd$2(gestureRecyclerView, linearLayoutManager, i));
            gestureRecyclerView.scrollToPosition(i);
            return;
        }
        View childAt = gestureRecyclerView.getChildAt(i2);
        if (childAt != null) {
            // The gap between the two bottoms is scrolled backward: a list bottom of 1000 and a
            // child bottom of 700 give scrollBy(0, -300).
            gestureRecyclerView.scrollBy(0, -(gestureRecyclerView.getBottom() - childAt.getBottom()));
        }
    }
}
