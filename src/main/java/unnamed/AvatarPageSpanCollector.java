/*
 * Listens to a flow of window metrics and keeps the avatar grid's column count in step with the
 * window width. Each emission recomputes the count and stores it in the fragment's spanCount
 * field. The count goes into the RecyclerView's GridLayoutManager only when it differs from the
 * current one, and then the adapter's items are refreshed.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.decoration.store.avatar.page.DecorationStoreAvatarPageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AvatarPageSpanCollector implements FlowCollector {
    public final DecorationStoreAvatarPageFragment fragment;

    public AvatarPageSpanCollector(DecorationStoreAvatarPageFragment decorationStoreAvatarPageFragment) {
        this.fragment = decorationStoreAvatarPageFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        // A null emission leaves the current span count untouched.
        if (windowMetrics == null) {
            return Unit.INSTANCE;
        }
        DecorationStoreAvatarPageFragment decorationStoreAvatarPageFragment = this.fragment;
        // When the width check against the 600 breakpoint passes, the count comes from
        // roundedWidthDp with 140; otherwise the grid uses 3 columns. The field is written even if
        // the layout manager turns out not to be a grid.
        decorationStoreAvatarPageFragment.spanCount = CommonUtils2.isWindowWidthAtLeast(windowMetrics, WindowSizeClass.BREAKPOINTS_V1, windowMetrics.getWidthDp(), 600) ? CommonUtils2.roundedWidthDp(windowMetrics, 140.0f) : 3;
        RecyclerView.LayoutManager layoutManager = decorationStoreAvatarPageFragment.getBinding().recyclerView.getLayoutManager();
        // Skipping equal counts avoids a needless relayout and item refresh on emissions that
        // leave the column count unchanged.
        if ((layoutManager instanceof GridLayoutManager) && ((GridLayoutManager) layoutManager).getSpanCount() != decorationStoreAvatarPageFragment.spanCount) {
            ((GridLayoutManager) layoutManager).setSpanCount(decorationStoreAvatarPageFragment.spanCount);
            RecyclerView.Adapter adapter = decorationStoreAvatarPageFragment.getBinding().recyclerView.getAdapter();
            if (adapter != null) {
                RecyclerViewScrollUtils.refreshItems(adapter);
            }
        }
        return Unit.INSTANCE;
    }
}
