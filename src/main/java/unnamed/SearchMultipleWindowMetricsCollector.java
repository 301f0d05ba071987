/*
 * Collects window metrics to size the search result grid. Wide windows get a span count derived
 * from the metrics and narrow ones get 2; the count is stored on the fragment and pushed to the
 * RecyclerView's GridLayoutManager when it changed. A null emission is ignored and leaves the old
 * count.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SearchMultipleWindowMetricsCollector implements FlowCollector {

    public final SearchMultipleFragment fragment;

    public SearchMultipleWindowMetricsCollector(SearchMultipleFragment searchMultipleFragment) {
        this.fragment = searchMultipleFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int sizeDp;
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        if (windowMetrics == null) {
            return Unit.INSTANCE;
        }
        // Wide means isWindowWidthAtLeast reports at least 600 dp under BREAKPOINTS_V1. sizeDp
        // ends up as the column count that later goes to setSpanCount.
        if (CommonUtils2.isWindowWidthAtLeast(windowMetrics, WindowSizeClass.BREAKPOINTS_V1, windowMetrics.getWidthDp(), 600)) {
            sizeDp = CommonUtils2.roundedWidthDp(windowMetrics, 220.0f);
        } else {
            sizeDp = 2;
        }
        SearchMultipleFragment searchMultipleFragment = this.fragment;
        searchMultipleFragment.spanCount = sizeDp;
        RecyclerView.LayoutManager layoutManager = searchMultipleFragment.getBinding().recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int spanCount = gridLayoutManager.getSpanCount();
            int newSpanCount = searchMultipleFragment.spanCount;
            // Comparing first skips setSpanCount and the item refresh when the count is unchanged.
            // A layout manager that is not a grid only gets the fragment field updated.
            if (spanCount != newSpanCount) {
                gridLayoutManager.setSpanCount(newSpanCount);
                RecyclerView.Adapter adapter = searchMultipleFragment.getBinding().recyclerView.getAdapter();
                if (adapter != null) {
                    RecyclerViewScrollUtils.refreshItems(adapter);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
