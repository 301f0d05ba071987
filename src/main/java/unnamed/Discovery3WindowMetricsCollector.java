/*
 * Collects window metrics. For each non-null value, it stores the window width and height in dp on
 * the gallery fragment and then recomputes and applies the grid span count.
 */
package unnamed;

import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.discovery.gallery3.Discovery3Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Discovery3WindowMetricsCollector implements FlowCollector {
    public final Discovery3Fragment fragment;

    public Discovery3WindowMetricsCollector(Discovery3Fragment discovery3Fragment) {
        this.fragment = discovery3Fragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        // A null emission is ignored, leaving the previous size and span count in place.
        if (windowMetrics == null) {
            return Unit.INSTANCE;
        }
        this.fragment.setWidth(windowMetrics.getWidthDp());
        this.fragment.setHeight(windowMetrics.getHeightDp());
        Discovery3Fragment discovery3Fragment = this.fragment;
        // The span count is computed only after width and height are stored, using the view
        // model's current state value, and is then applied by updateSpanCount.
        discovery3Fragment.setSpanCount(discovery3Fragment.calculateSpanCount(discovery3Fragment.getViewModel().getStateFlow().getValue()));
        this.fragment.updateSpanCount();
        return Unit.INSTANCE;
    }
}
