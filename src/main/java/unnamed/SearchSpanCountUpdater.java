/*
 * Collects window metrics and keeps the hot tag grid's column count matched to the window width.
 * The count is always stored on the fragment. The grid's layout manager and adapter are touched
 * only when that count differs from the current span count.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.search.recommend.child.SearchRecommendHotTagFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.flow.FlowCollector;

public final class SearchSpanCountUpdater implements FlowCollector {
    public final SearchRecommendHotTagFragment fragment;

    public SearchSpanCountUpdater(SearchRecommendHotTagFragment searchRecommendHotTagFragment) {
        this.fragment = searchRecommendHotTagFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        RecyclerView.Adapter adapter;
        WindowMetrics windowMetrics = (WindowMetrics) value;
        // Null metrics leave the stored and current span counts as they were.
        if (windowMetrics == null) {
            return Unit.INSTANCE;
        }
        // Below 600 dp width the grid uses 2 columns; at or above it, CommonUtils2.roundedWidthDp
        // derives the count from the metrics and 220f.
        int i = 0x02;
        if (CommonUtils2.isWindowWidthAtLeast(windowMetrics, WindowSizeClass.BREAKPOINTS_V1, windowMetrics.getWidthDp(), 600)) {
            i = CommonUtils2.roundedWidthDp(windowMetrics, 220f);
        }
        SearchRecommendHotTagFragment searchRecommendHotTagFragment = this.fragment;
        searchRecommendHotTagFragment.spanCount = i;
        RecyclerView.LayoutManager layoutManager = searchRecommendHotTagFragment.getBinding().recyclerView.getLayoutManager();
        // Skips the update when the manager is not a GridLayoutManager or the count is unchanged,
        // so repeated equal emissions do nothing.
        if ((layoutManager instanceof GridLayoutManager) && ((GridLayoutManager) layoutManager).getSpanCount() != this.fragment.spanCount) {
            ((GridLayoutManager) layoutManager).setSpanCount(this.fragment.spanCount);
            adapter = this.fragment.getBinding().recyclerView.getAdapter();
            if (adapter != null) {
                // Items are refreshed only when an adapter is attached.
                RecyclerViewScrollUtils.refreshItems(adapter);
            }
        }
        return Unit.INSTANCE;
    }
}
