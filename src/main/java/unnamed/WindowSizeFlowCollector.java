/*
 * Collects window metrics for the sketch creation fragment and switches its RecyclerView layout
 * manager to match the width class: wide windows get a horizontal linear list, narrower ones a
 * two-row horizontal grid. The swap happens only when the current manager is of the other kind, so
 * repeated emissions for the same size leave the existing manager untouched.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.core.layout.WindowSizeClassSelectors;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationFragment;
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed;
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class WindowSizeFlowCollector implements FlowCollector {
    public final AiCharacterSketchCreationFragment fragment;

    public WindowSizeFlowCollector(AiCharacterSketchCreationFragment aiCharacterSketchCreationFragment) {
        this.fragment = aiCharacterSketchCreationFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        // A null emission is skipped and the layout stays as it is.
        if (windowMetrics == null) {
            return Unit.INSTANCE;
        }
        // Width and height are in dp; example: a 720dp-wide window passes the breakpoint and gets
        // the list, while a 411dp one gets the grid.
        WindowSizeClass computeWindowSizeClass = WindowSizeClassSelectors.computeWindowSizeClass(WindowSizeClass.BREAKPOINTS_V1, windowMetrics.getWidthDp(), windowMetrics.getHeightDp());
        AiCharacterSketchCreationFragment aiCharacterSketchCreationFragment = this.fragment;
        RecyclerView.LayoutManager layoutManager = aiCharacterSketchCreationFragment.getBinding().recyclerView.getLayoutManager();
        // At least 600dp wide: a horizontal list. Narrower: the grid of two horizontal rows that the
        // fragment sets up.
        if (computeWindowSizeClass.isWidthAtLeastBreakpoint(600)) {
            // instanceof is false for a null manager, so with none set a wide window leaves the
            // view without a manager while a narrow one installs the grid.
            if (layoutManager instanceof GridLayoutManager) {
                aiCharacterSketchCreationFragment.getBinding().recyclerView.setLayoutManager(new LinearLayoutManagerFixed(aiCharacterSketchCreationFragment.requireContext(), 0, false));
            }
        } else if (!(layoutManager instanceof GridLayoutManager)) {
            aiCharacterSketchCreationFragment.getBinding().recyclerView.setLayoutManager(new GridLayoutManagerFixed(aiCharacterSketchCreationFragment.requireContext(), 2, 0, false));
        }
        // Returning Unit.INSTANCE directly means emit never suspends.
        return Unit.INSTANCE;
    }
}
