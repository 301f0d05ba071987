/*
 * Collects window-metric updates and keeps the info card page's grid column count in step with the
 * window width. Each emission computes a span count and stores it on the fragment; only when the
 * grid layout manager holds a different count is the new count applied and the adapter asked to
 * refresh its items.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.decoration.self.infocard.SelfDecorationInfoCardPageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class GridSpanCollector implements FlowCollector {
    public final SelfDecorationInfoCardPageFragment fragment;

    public GridSpanCollector(SelfDecorationInfoCardPageFragment selfDecorationInfoCardPageFragment) {
        this.fragment = selfDecorationInfoCardPageFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        // A null emission leaves the span count and layout untouched.
        if (windowMetrics == null) return Unit.INSTANCE;
        // When CommonUtils2 reports the width at the 600 dp breakpoint or wider, the count comes
        // from roundedWidthDp with 140 dp; otherwise it is fixed at 3.
        int i = CommonUtils2.isWindowWidthAtLeast(windowMetrics, WindowSizeClass.BREAKPOINTS_V1, windowMetrics.getWidthDp(), 600) ? CommonUtils2.roundedWidthDp(windowMetrics, 140.0f) : 3;
        SelfDecorationInfoCardPageFragment selfDecorationInfoCardPageFragment = this.fragment;
        selfDecorationInfoCardPageFragment.spanCount = i;
        RecyclerView.LayoutManager layoutManager = selfDecorationInfoCardPageFragment.getBinding().recyclerView.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) return Unit.INSTANCE;
        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        // Skipping an equal count avoids a new layout pass and an adapter refresh on every
        // emission.
        if (gridLayoutManager.getSpanCount() == this.fragment.spanCount) return Unit.INSTANCE;
        gridLayoutManager.setSpanCount(this.fragment.spanCount);
        RecyclerView.Adapter adapter = this.fragment.getBinding().recyclerView.getAdapter();
        if (adapter == null) return Unit.INSTANCE;
        RecyclerViewScrollUtils.refreshItems(adapter);
        return Unit.INSTANCE;
    }
}
