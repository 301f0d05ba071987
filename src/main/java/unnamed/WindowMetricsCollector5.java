/*
 * Keeps Index2CategoryPageFragment's grid in step with the window size. Each non-null
 * WindowMetrics emission stores the width and height in dp on the fragment, recomputes spanCount
 * from the category view model's current page density, and then calls updateSpanCount.
 */
package unnamed;

import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.index2.ui.Index2CategoryPageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class WindowMetricsCollector5 implements FlowCollector {
    public final Index2CategoryPageFragment fragment;

    public WindowMetricsCollector5(Index2CategoryPageFragment index2CategoryPageFragment) {
        this.fragment = index2CategoryPageFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        // A null emission changes nothing, so the last stored size and span count stay in effect.
        if (windowMetrics == null) {
            return Unit.INSTANCE;
        }
        Index2CategoryPageFragment index2CategoryPageFragment = this.fragment;
        index2CategoryPageFragment.containerWidth = windowMetrics.getWidthDp();
        index2CategoryPageFragment.containerHeight = windowMetrics.getHeightDp();
        // Runs after the new width and height are stored, and updateSpanCount is called only once
        // spanCount holds the new value.
        index2CategoryPageFragment.spanCount = index2CategoryPageFragment.calculateSpanCount(index2CategoryPageFragment.getCategoryViewModel().getPageDensity().getValue());
        index2CategoryPageFragment.updateSpanCount();
        return Unit.INSTANCE;
    }
}
