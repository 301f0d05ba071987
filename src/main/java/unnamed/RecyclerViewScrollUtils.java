/*
 * Static helpers for a RecyclerView: a centring smooth scroll, jumps to a position or to the last
 * item, offset-based jumps to the start or end, and a full-range change notification. The two jump
 * helpers scroll at once and then post a ScrollPositionRunnable with the same index to run later
 * on the UI thread. Helpers that read the adapter or layout manager return without acting when it
 * is null.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;


public abstract class RecyclerViewScrollUtils {

    public static final void smoothScrollToCenter(RecyclerView recyclerView, int index) {
        Context context = recyclerView.getContext();
        // The target position must be set before startSmoothScroll, which starts the scroller
        // toward that position.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(context);
        smoothScroller.setTargetPosition(index);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.startSmoothScroll(smoothScroller);
        }

    }

    public static final void scrollToPositionStable(RecyclerView recyclerView, int index) {
        recyclerView.scrollToPosition(index);
        // Variant 1 is passed here, and scrollToLastItem passes 0 for the same kind of follow-up.
        recyclerView.post(new ScrollPositionRunnable(recyclerView, index, (byte) 1));
    }

    public static final void refreshItems(RecyclerView.Adapter<?> adapter) {
        // An empty adapter is skipped, so no zero-length range is notified.
        if (adapter.getItemCount() > 0) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }

    }

    public static final void scrollToLastItem(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }

        // Clamped at 0 so an empty adapter gives index 0 instead of -1; e.g. 5 items give index 4.
        int index = Math.max(adapter.getItemCount() - 1, 0);
        recyclerView.scrollToPosition(index);
        recyclerView.post(new ScrollPositionRunnable(recyclerView, index, (byte) 0));
    }

    public static void scrollToEnd(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null) {
            int index = Math.max(adapter.getItemCount() - 1, 0);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager != null) {
                // Only linear and staggered grid managers are scrolled; any other layout manager
                // type is left where it is.
                if (manager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) manager).scrollToPositionWithOffset(index, 0);
                } else if (manager instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) manager).scrollToPositionWithOffset(index, 0);
                }
            }
        }

    }

    public static void scrollToStart(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager != null) {
            if (manager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) manager).scrollToPositionWithOffset(0, 0);
            } else if (manager instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) manager).scrollToPositionWithOffset(0, 0);
            }
        }

    }
}
