/*
 * Watches window metrics and switches the fragment's recycler view between a linear layout on wide
 * windows and a grid layout on narrow ones. Each emission turns the width and height in dp into a
 * size class and tests the width against the 600 dp breakpoint. The layout manager is replaced
 * only when its current type does not match, so repeated emissions in the same class leave the
 * list alone.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.core.layout.WindowSizeClassSelectors;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.ai_gallery.creator.AiImageCreatorFragment;
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed;
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiImageLayoutCollector implements FlowCollector {
    public final AiImageCreatorFragment fragment;

    public AiImageLayoutCollector(AiImageCreatorFragment aiImageCreatorFragment) {
        this.fragment = aiImageCreatorFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        Unit unit = Unit.INSTANCE;
        // A null metrics value is ignored, and the emission still completes with Unit.
        if (windowMetrics == null) {
            return unit;
        }
        WindowSizeClass computeWindowSizeClass = WindowSizeClassSelectors.computeWindowSizeClass(WindowSizeClass.BREAKPOINTS_V1, windowMetrics.getWidthDp(), windowMetrics.getHeightDp());
        AiImageCreatorFragment.Companion companion = AiImageCreatorFragment.Companion;
        AiImageCreatorFragment aiImageCreatorFragment = this.fragment;
        RecyclerView.LayoutManager layoutManager = aiImageCreatorFragment.getBinding().recyclerView.getLayoutManager();
        // For example, a width of 720 dp passes the breakpoint, while 400 dp does not.
        if (computeWindowSizeClass.isWidthAtLeastBreakpoint(600)) {
            // The instanceof GridLayoutManager test is the only thing that decides whether to
            // swap. A wide window replaces any grid, and a narrow window replaces anything that is
            // not a grid.
            if (layoutManager instanceof GridLayoutManager) {
                aiImageCreatorFragment.getBinding().recyclerView.setLayoutManager(new LinearLayoutManagerFixed(aiImageCreatorFragment.requireContext(), 0, false));
            }
        } else if (!(layoutManager instanceof GridLayoutManager)) {
            aiImageCreatorFragment.getBinding().recyclerView.setLayoutManager(new GridLayoutManagerFixed(aiImageCreatorFragment.requireContext(), 2, 0, false));
        }
        return unit;
    }
}
