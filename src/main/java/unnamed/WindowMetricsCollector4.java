/*
 * Recomputes the category subscribe grid's span count whenever the window metrics flow emits.
 */
package unnamed;

import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.index2.ui.Index2CategorySubscribeFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class WindowMetricsCollector4 implements FlowCollector {
    public final Index2CategorySubscribeFragment fragment;

    public WindowMetricsCollector4(Index2CategorySubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override  // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        // Each emission must be a WindowMetrics; the cast fails otherwise.
        WindowMetrics metrics = (WindowMetrics)value;
        float widthDp = metrics.getWidthDp();
        Index2CategorySubscribeFragment fragment = this.fragment;
        // Width and height in dp are stored on the fragment first. The span count is then
        // recalculated from the current page density value and applied by updateSpanCount.
        fragment.width = widthDp;
        fragment.height = metrics.getHeightDp();
        fragment.spanCount = fragment.calculateSpanCount(fragment.getSubscribeViewModel().getPageDensity().getValue());
        fragment.updateSpanCount();
        return Unit.INSTANCE;
    }
}
