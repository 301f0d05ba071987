/*
 * Collects window metrics and resizes the grid on the expired-decoration page. Wide windows get a
 * column count derived from their width, and narrow ones get three. The count is stored on the
 * fragment and pushed to the RecyclerView's GridLayoutManager. The adapter is refreshed only when
 * the count actually changes.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.decoration.self.expired.SelfDecorateExpiredPageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ExpiredPageSpanUpdater implements FlowCollector {
    public final SelfDecorateExpiredPageFragment fragment;

    public ExpiredPageSpanUpdater(SelfDecorateExpiredPageFragment selfDecorateExpiredPageFragment) {
        this.fragment = selfDecorateExpiredPageFragment;
    }


    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        int spanCount;
        WindowMetrics metrics = (WindowMetrics) obj;
        // A null emission leaves the current span count untouched.
        if (metrics == null) {
            return Unit.INSTANCE;
        }
        // At 600 dp or wider, as judged by CommonUtils2 with the V1 breakpoints, the count comes
        // from roundedWidthDp with 140; narrower windows always use 3 columns.
        if (CommonUtils2.isWindowWidthAtLeast(metrics, WindowSizeClass.BREAKPOINTS_V1, metrics.getWidthDp(), 600)) {
            spanCount = CommonUtils2.roundedWidthDp(metrics, 140.0f);
        } else {
            spanCount = 3;
        }
        // Stored before the layout manager is touched, so fragment code reading spanCount sees the
        // new value even when the layout manager is not a grid.
        this.fragment.spanCount = spanCount;

        RecyclerView.LayoutManager layoutManager = this.fragment.getBinding().recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Skipping unchanged counts avoids refreshing every item when the same width class is
            // emitted again.
            if (gridLayoutManager.getSpanCount() != this.fragment.spanCount) {
                gridLayoutManager.setSpanCount(this.fragment.spanCount);
                RecyclerView.Adapter adapter = this.fragment.getBinding().recyclerView.getAdapter();
                if (adapter != null) {
                    RecyclerViewScrollUtils.refreshItems(adapter);
                }
            }
        }

        return Unit.INSTANCE;
    }
}
