/*
 * Reacts to each window-metrics emission by choosing a column count for the gallery grid, storing
 * it on the fragment and pushing it into the grid layout manager. The layout manager and adapter
 * are touched only when the count differs from the current span, so repeated emissions of the same
 * width cause no refresh.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class GalleryColumnCollector implements FlowCollector {

    public final AiGalleryFragment fragment;

    public GalleryColumnCollector(AiGalleryFragment aiGalleryFragment) {
        this.fragment = aiGalleryFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        // A null emission is ignored and leaves the stored span count as it was.
        if (windowMetrics == null) {
            return Unit.INSTANCE;
        }
        // Wide windows compute their column count, narrow ones use three
        int columns = CommonUtils2.isWindowWidthAtLeast(windowMetrics, WindowSizeClass.BREAKPOINTS_V1, windowMetrics.getWidthDp(), 600)
                ? CommonUtils2.roundedWidthDp(windowMetrics, 140.0f) : 3;
        // The count is stored before the layout manager check, so it is kept even when no
        // GridLayoutManager is attached.
        this.fragment.spanCount = columns;
        RecyclerView recyclerView = this.fragment.getBinding().recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager gridLayoutManager) {
            if (gridLayoutManager.getSpanCount() != this.fragment.spanCount) {
                gridLayoutManager.setSpanCount(this.fragment.spanCount);
                // refreshItems runs only after a span change, and only when an adapter is
                // attached.
                RecyclerView.Adapter adapter = this.fragment.getBinding().recyclerView.getAdapter();
                if (adapter != null) {
                    RecyclerViewScrollUtils.refreshItems(adapter);
                }
            }
        }
        return Unit.INSTANCE;
    }

}
