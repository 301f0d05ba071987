/*
 * Collects window metric updates for the character creator screen and turns each one into a grid
 * column count. The count is stored on the fragment and pushed to the RecyclerView's
 * GridLayoutManager. Null emissions are ignored, and the adapter is refreshed only when the span
 * count actually changes.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterCreatorFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcCharacterSpanCountCollector implements FlowCollector {
    public final UgcCharacterCreatorFragment fragment;

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int i;
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        if (windowMetrics == null) {
            return Unit.INSTANCE;
        }
        // A window at or above the 600 dp width breakpoint gets its count from
        // CommonUtils2.roundedWidthDp(windowMetrics, 100f); a narrower window uses 4 columns.
        if (CommonUtils2.isWidthClassAtLeast(windowMetrics, WindowSizeClass.BREAKPOINTS_V1, windowMetrics.getWidthDp(), 600)) {
            i = CommonUtils2.roundedWidthDp(windowMetrics, 100.0f);
        } else {
            i = 4;
        }
        UgcCharacterCreatorFragment ugcCharacterCreatorFragment = this.fragment;
        // The field is written before the layout manager check, so the fragment holds the latest
        // count even when no grid manager is attached.
        ugcCharacterCreatorFragment.spanCount = i;
        RecyclerView.LayoutManager layoutManager = ugcCharacterCreatorFragment.getBinding().recyclerView.getLayoutManager();
        // A layout manager that is not a GridLayoutManager is treated like null and left
        // untouched.
        GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
        if (gridLayoutManager != null && gridLayoutManager.getSpanCount() != ugcCharacterCreatorFragment.spanCount) {
            gridLayoutManager.setSpanCount(ugcCharacterCreatorFragment.spanCount);
            RecyclerView.Adapter adapter = ugcCharacterCreatorFragment.getBinding().recyclerView.getAdapter();
            // After the span count changes, the whole adapter is notified so existing items rebind
            // under the new column count.
            if (adapter != null) {
                RecyclerViewScrollUtils.notifyChanged(adapter);
            }
        }
        return Unit.INSTANCE;
    }

    public UgcCharacterSpanCountCollector(UgcCharacterCreatorFragment ugcCharacterCreatorFragment) {
        this.fragment = ugcCharacterCreatorFragment;
    }
}
