/*
 * Reacts to WindowMetrics emissions by recomputing the fragment's grid column count and applying
 * it to the RecyclerView's GridLayoutManager. The new count is written to the fragment's spanCount
 * field first and then compared with the layout manager's current value. Items are refreshed only
 * when the count actually changes. A null emission is ignored and leaves both the field and the
 * list untouched.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.decoration.store.apptheme.page.DecorationStoreAppThemePageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DecorationSpanCountCollector implements FlowCollector {
    public final DecorationStoreAppThemePageFragment fragment;

    public DecorationSpanCountCollector(DecorationStoreAppThemePageFragment decorationStoreAppThemePageFragment) {
        this.fragment = decorationStoreAppThemePageFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        if (windowMetrics == null) {
            return Unit.INSTANCE;
        }
        // 宽度达到 600dp 时按 140dp 计算列数，否则固定 3 列
        this.fragment.spanCount = CommonUtils2.isWindowWidthAtLeast(windowMetrics, WindowSizeClass.BREAKPOINTS_V1, windowMetrics.getWidthDp(), 600) ? CommonUtils2.roundedWidthDp(windowMetrics, 140.0f) : 3;
        RecyclerView.LayoutManager layoutManager = this.fragment.getBinding().recyclerView.getLayoutManager();
        // With a layout manager of any other type, the field is still updated but the list is left
        // unchanged.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Skipping an equal count avoids refreshing every item on emissions that do not change
            // the column count.
            if (gridLayoutManager.getSpanCount() != this.fragment.spanCount) {
                gridLayoutManager.setSpanCount(this.fragment.spanCount);
                RecyclerView.Adapter<?> adapter = this.fragment.getBinding().recyclerView.getAdapter();
                if (adapter != null) {
                    // Without an adapter the refresh is skipped, although the new span count has
                    // already been set on the layout manager.
                    RecyclerViewScrollUtils.refreshItems(adapter);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
