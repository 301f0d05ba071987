/*
 * Collects window metrics for the video highlight list and updates its staggered grid's column
 * count. Each emission computes a span count and saves it on the fragment. If the RecyclerView's
 * StaggeredGridLayoutManager holds a different count, the new count is applied and the adapter's
 * items are refreshed.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.story3.detail.video_highlight.Story3VideoHighlightFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class VideoHighlightSpanUpdater implements FlowCollector {
    public final Story3VideoHighlightFragment fragment;

    public VideoHighlightSpanUpdater(Story3VideoHighlightFragment story3VideoHighlightFragment) {
        this.fragment = story3VideoHighlightFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int spanCount;
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        // A null emission is ignored, and the previous count stays in place.
        if (windowMetrics == null) {
            return Unit.INSTANCE;
        }
        // When the 600 dp check passes, the count comes from CommonUtils2.roundedWidthDp with
        // 220f, a larger value than the product page's 140f; otherwise it is fixed at 2.
        if (CommonUtils2.isWindowWidthAtLeast(windowMetrics, WindowSizeClass.BREAKPOINTS_V1, windowMetrics.getWidthDp(), 600)) {
            spanCount = CommonUtils2.roundedWidthDp(windowMetrics, 220.0f);
        } else {
            spanCount = 2;
        }
        Story3VideoHighlightFragment story3VideoHighlightFragment = this.fragment;
        story3VideoHighlightFragment.spanCount = spanCount;
        RecyclerView.LayoutManager layoutManager = story3VideoHighlightFragment.getBinding().recyclerView.getLayoutManager();
        // A layout manager of another type keeps its own columns, while the fragment still records
        // the new count.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            if (staggeredGridLayoutManager.getSpanCount() != story3VideoHighlightFragment.spanCount) {
                staggeredGridLayoutManager.setSpanCount(story3VideoHighlightFragment.spanCount);
                RecyclerView.Adapter adapter = story3VideoHighlightFragment.getBinding().recyclerView.getAdapter();
                // With no adapter attached there is nothing to rebind, so only the span count
                // changes.
                if (adapter != null) {
                    RecyclerViewScrollUtils.refreshItems(adapter);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
