/*
 * Switches the gift list of RoleDonateGiftFragment between two layouts as WindowMetrics arrive.
 * Windows at least 600 dp wide get a LinearLayoutManagerFixed with ItemSpaceDecoration, and
 * narrower ones get a GridLayoutManagerFixed built with 3 and a GridSpace2ItemDecoration. The
 * RecyclerView is rebuilt only when the attached manager does not match the width class. Each
 * rebuild strips the old decorations, installs the new manager and spacing, then refreshes the
 * items.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.role.donate.RoleDonateGiftFragment;
import com.velvoto.crucio.ui.recyclerview.decoration.GridSpace2ItemDecoration;
import com.velvoto.crucio.ui.recyclerview.decoration.ItemSpaceDecoration;
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed;
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DonateGiftLayoutCollector implements FlowCollector {
    public final RoleDonateGiftFragment fragment;

    public DonateGiftLayoutCollector(RoleDonateGiftFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final Object emit(Object obj, Continuation continuation) {
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        if (windowMetrics == null)
            return Unit.INSTANCE;

        RoleDonateGiftFragment fragment = this.fragment;
        java.util.Set<WindowSizeClass> windowSizeClass = WindowSizeClass.BREAKPOINTS_V1;

        boolean booleanValue;
        boolean isWindowWidthAtLeast = CommonUtils2.isWindowWidthAtLeast(windowMetrics, windowSizeClass, windowMetrics.getWidthDp(), 600);

        // booleanValue means the layout must change. At 700 dp with a grid attached it is true and
        // the list turns linear; the next 700 dp emission finds no grid, gets false and does
        // nothing.
        if (isWindowWidthAtLeast) {
            RoleDonateGiftFragment.Companion companion = RoleDonateGiftFragment.Companion;
            booleanValue = fragment.getBinding().recyclerView.getLayoutManager() instanceof GridLayoutManager;
        } else {
            RoleDonateGiftFragment.Companion companion2 = RoleDonateGiftFragment.Companion;
            // With no layout manager attached, a narrow window installs the grid, while a wide one
            // installs nothing, since null is not a GridLayoutManager.
            booleanValue = !(fragment.getBinding().recyclerView.getLayoutManager() instanceof GridLayoutManager);
        }

        if (booleanValue) {
            RecyclerView recyclerView = fragment.getBinding().recyclerView;
            // Removing every decoration first keeps spacings from piling up across switches; index
            // 0 is removed until none remain.
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }

            recyclerView.setLayoutManager(isWindowWidthAtLeast
                    ? new LinearLayoutManagerFixed(fragment.requireContext(), 0, false)
                    : new GridLayoutManagerFixed(fragment.requireContext(), 3));
            if (isWindowWidthAtLeast) {
                // Both layouts use 10 dp spacing converted with DimenUtils.dpToPx.
                recyclerView.addItemDecoration(new ItemSpaceDecoration(DimenUtils.dpToPx(10), false, false, false, 1));
            } else {
                GridSpace2ItemDecoration.Builder builder = new GridSpace2ItemDecoration.Builder();
                builder.setSpacing(DimenUtils.dpToPx(10));
                RecyclerView.ItemDecoration itemDecoration = builder.getInstance();
                recyclerView.addItemDecoration(itemDecoration);
            }

            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null)
                RecyclerViewScrollUtils.refreshItems(adapter);
        }

        return Unit.INSTANCE;
    }
}
