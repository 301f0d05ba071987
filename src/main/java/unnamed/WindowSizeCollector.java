package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.search.recommend.child.SearchRecommendHotStoryFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.flow.FlowCollector;

import li.etc.skycommons.os.FragmentViewBindingDelegate;

/**
 * Collects window metrics and sets the hot-story grid's column count from them. The count is 2
 * unless CommonUtils2 reports a width of at least 600dp, in which case it comes from
 * roundedWidthDp with 220. The count is stored on the fragment and applied to the RecyclerView's
 * GridLayoutManager only when it differs. After a change the adapter's items are refreshed so they
 * lay out with the new count.
 */
public final class WindowSizeCollector implements FlowCollector {
    public final SearchRecommendHotStoryFragment fragment;

    public WindowSizeCollector(SearchRecommendHotStoryFragment searchRecommendHotStoryFragment) {
        this.fragment = searchRecommendHotStoryFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        int i = 2;
        // A null emission is ignored and leaves the current count in place.
        if (windowMetrics == null) {
            return Unit.INSTANCE;
        }
        if (CommonUtils2.isWindowWidthAtLeast(windowMetrics, WindowSizeClass.BREAKPOINTS_V1, windowMetrics.getWidthDp(), 600)) {
            i = CommonUtils2.roundedWidthDp(windowMetrics, 220.0f);
        }
        SearchRecommendHotStoryFragment searchRecommendHotStoryFragment = this.fragment;
        // Stored on the fragment even when the layout manager is not a GridLayoutManager.
        searchRecommendHotStoryFragment.spanCount = i;
        RecyclerView.LayoutManager layoutManager = searchRecommendHotStoryFragment.getBinding().recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Skipping equal counts avoids a needless relayout and refresh when the same size is
            // emitted again.
            if (gridLayoutManager.getSpanCount() != searchRecommendHotStoryFragment.spanCount) {
                gridLayoutManager.setSpanCount(searchRecommendHotStoryFragment.spanCount);
                RecyclerView.Adapter adapter = searchRecommendHotStoryFragment.getBinding().recyclerView.getAdapter();
                if (adapter != null) {
                    RecyclerViewScrollUtils.refreshItems(adapter);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
