package unnamed;

import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.index2.ui.Index2CategoryStandalonePageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class WindowMetricsCollector2 implements FlowCollector {
    public final Index2CategoryStandalonePageFragment fragment;

    public WindowMetricsCollector2(Index2CategoryStandalonePageFragment index2CategoryStandalonePageFragment) {
        this.fragment = index2CategoryStandalonePageFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        // A null metric is ignored, keeping the last known size and layout.
        if (windowMetrics == null) {
            return Unit.INSTANCE;
        }
        float widthDp = windowMetrics.getWidthDp();
        Index2CategoryStandalonePageFragment index2CategoryStandalonePageFragment = this.fragment;
        // Width and height must be stored before calculateSpanCount, which reads them along with
        // the current page density.
        index2CategoryStandalonePageFragment.setWidth(widthDp);
        index2CategoryStandalonePageFragment.setHeight(windowMetrics.getHeightDp());
        Index2CategoryStandalonePageFragment index2CategoryStandalonePageFragment2 = this.fragment;
        index2CategoryStandalonePageFragment2.setSpanCount(index2CategoryStandalonePageFragment2.calculateSpanCount(index2CategoryStandalonePageFragment2.getViewModel().getPageDensity().getValue()));
        // Refresh only after the new span count is stored, so the layout uses the updated values.
        this.fragment.updateSpanCount();
        return Unit.INSTANCE;
    }
}
