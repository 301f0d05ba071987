/*
 * Runnable that checks a StaggeredGridLayoutManager for any span with no visible first item. If it
 * finds one, it resets the span assignments and nudges the RecyclerView. Both mode branches do the
 * same work and differ only in which adapter class's mainExecutor they read.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.lanravel.skypaging.SkyPagingAdapter;

import com.velvoto.crucio.feature.index2.adapter.IndexPagingAdapter;

import java.util.concurrent.Executor;

public final class DispatchRunnable4 implements Runnable {
    public final byte mode;
    public final StaggeredGridLayoutManager layoutManager;
    public final RecyclerView recyclerView;

    public DispatchRunnable4(StaggeredGridLayoutManager staggeredGridLayoutManager, RecyclerView recyclerView, byte mode) {
        this.mode = mode;
        this.layoutManager = staggeredGridLayoutManager;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
        RecyclerView recyclerView = this.recyclerView;
        switch (mode) {
            case 0: {
                Executor executor = IndexPagingAdapter.mainExecutor;
                int spanCount = staggeredGridLayoutManager.getSpanCount();
                // findFirstVisibleItemPositions fills one slot per span, so the array is sized to
                // the span count. A slot holding -1 means that span shows no item. A span count of
                // 0 leaves the loop empty, and nothing is done.
                int[] positions = new int[spanCount];
                staggeredGridLayoutManager.findFirstVisibleItemPositions(positions);
                for (int index = 0; index < spanCount; index++) {
                    if (positions[index] == -1) {
                        // One empty span is enough to act, so the loop returns at the first hit.
                        // invalidateSpanAssignments clears the span lookup and requests a layout,
                        // while scrollBy(0, 0) leaves the scroll offset unchanged.
                        staggeredGridLayoutManager.invalidateSpanAssignments();
                        recyclerView.scrollBy(0, 0);
                        return;
                    }
                }
                return;
            }
            default: {
                Executor executor = SkyPagingAdapter.mainExecutor;
                int spanCount = staggeredGridLayoutManager.getSpanCount();
                int[] positions = new int[spanCount];
                staggeredGridLayoutManager.findFirstVisibleItemPositions(positions);
                for (int index = 0; index < spanCount; index++) {
                    if (positions[index] == -1) {
                        staggeredGridLayoutManager.invalidateSpanAssignments();
                        recyclerView.scrollBy(0, 0);
                        return;
                    }
                }
                return;
            }
        }
    }
}
