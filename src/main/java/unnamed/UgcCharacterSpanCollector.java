/*
 * Flow collector that sets the character manager dialog's grid column count from each emitted
 * window metrics value. When CommonUtils2.isWindowWidthAtLeast passes with the 600 threshold, the
 * count comes from roundedWidthDp with 100F; otherwise it is 4. The count is always stored on the
 * fragment. The grid layout manager and its items are refreshed only when the span count actually
 * changes. Null metrics are ignored.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterManagerDialogFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcCharacterSpanCollector implements FlowCollector {

    public final UgcCharacterManagerDialogFragment fragment;

    @ Override
    public final Object emit(Object object, Continuation continuation) {

        int spanCount;
        WindowMetrics windowMetrics = (WindowMetrics) object;
        // Null metrics leave the current column count and layout untouched.
        if (windowMetrics == null) {

            return  Unit.INSTANCE;
        }
        // The window's width in dp and the 600 threshold are checked against the V1 breakpoints. A
        // narrow window falls back to a fixed 4 columns.
        if (CommonUtils2.isWindowWidthAtLeast(windowMetrics, WindowSizeClass.BREAKPOINTS_V1, windowMetrics.getWidthDp(), 600)) {

            spanCount = CommonUtils2.roundedWidthDp(windowMetrics, 100F);
        }
        else {

            spanCount = 4;
        }
        UgcCharacterManagerDialogFragment ugcCharacterManagerDialogFragment = this.fragment;
        // The count is stored before the layout manager check, so it updates even when the list is
        // not using a grid.
        ugcCharacterManagerDialogFragment.columnCount = spanCount;
        RecyclerView.LayoutManager layoutManager = ugcCharacterManagerDialogFragment.getBinding().recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager gridLayoutManager) {

            int columnCount = ugcCharacterManagerDialogFragment.columnCount;
            // Matching spans skip the update, so repeated metrics for the same width cause no
            // relayout or item refresh.
            if (gridLayoutManager.getSpanCount() != columnCount) {

                gridLayoutManager.setSpanCount(columnCount);
                RecyclerView.Adapter adapter = ugcCharacterManagerDialogFragment.getBinding().recyclerView.getAdapter();
                // Without an adapter the span change is applied but there are no items to refresh.
                if (adapter != null) {

                    // Bound items are refreshed through RecyclerViewScrollUtils.refreshItems after
                    // the span change.
                    RecyclerViewScrollUtils.refreshItems(adapter);
                }
            }
        }
        return  Unit.INSTANCE;
    }

    public UgcCharacterSpanCollector(UgcCharacterManagerDialogFragment ugcCharacterManagerDialogFragment) {

        this.fragment = ugcCharacterManagerDialogFragment;
    }
}
