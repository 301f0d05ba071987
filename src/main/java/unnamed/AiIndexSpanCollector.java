/*
 * Keeps the staggered grid of AiCharacterIndexPageFragment in step with the window by collecting a
 * flow of WindowMetrics. Each emission picks a span count, stores it on the fragment, and applies
 * it only when a StaggeredGridLayoutManager is attached and its count differs.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.ai.home.page.AiCharacterIndexPageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiIndexSpanCollector implements FlowCollector {
    public final AiCharacterIndexPageFragment fragment;

    public AiIndexSpanCollector(AiCharacterIndexPageFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final Object emit(Object obj, Continuation continuation) {
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        // A null emission is ignored, leaving both the stored count and the layout untouched.
        if (windowMetrics == null)
            return Unit.INSTANCE;

        java.util.Set<WindowSizeClass> windowSizeClass = WindowSizeClass.BREAKPOINTS_V1;

        // Windows at least 600 dp wide under the BREAKPOINTS_V1 classes take the count
        // CommonUtils2.roundedWidthDp derives with 220f; narrower ones always get 2 columns.
        int spanCount = CommonUtils2.isWindowWidthAtLeast(windowMetrics, windowSizeClass, windowMetrics.getWidthDp(), 600)
                ? CommonUtils2.roundedWidthDp(windowMetrics, 220.0f)
                : 2;

        AiCharacterIndexPageFragment fragment = this.fragment;
        // The count is stored even when no staggered manager is attached, so later readers of
        // fragment.spanCount see the latest value.
        fragment.spanCount = spanCount;

        RecyclerView.LayoutManager layoutManager = fragment.getBinding().recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGrid = (StaggeredGridLayoutManager) layoutManager;
            // Comparing first skips setSpanCount and the item refresh when an emission yields the
            // count already in use, such as a repeat of the same metrics.
            if (staggeredGrid.getSpanCount() != fragment.spanCount) {
                staggeredGrid.setSpanCount(fragment.spanCount);
                RecyclerView.Adapter adapter = fragment.getBinding().recyclerView.getAdapter();
                if (adapter != null) {
                    RecyclerViewScrollUtils.refreshItems(adapter);
                }
            }
        }

        return Unit.INSTANCE;
    }
}
