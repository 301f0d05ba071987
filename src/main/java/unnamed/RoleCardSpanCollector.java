/*
 * Collects window-metrics updates and recomputes the role-card grid's span count: wide windows get
 * a width-derived count and others a fixed 3. The count is always stored on the fragment. The grid
 * layout manager is updated and its items refreshed only when its span count differs from the new
 * one.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.role.card.ProfileRoleCardPageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class RoleCardSpanCollector implements FlowCollector {

   @Override
   public final Object emit(Object value, Continuation continuation) {
      WindowMetrics metrics = (WindowMetrics) value;
      if (metrics == null) {
         return Unit.INSTANCE;
      }
      // Windows at least 600 dp wide get the value of CommonUtils2.roundedWidthDp with a 140
      // argument. Narrower windows get 3.
      int n = CommonUtils2.isWindowWidthAtLeast(metrics, WindowSizeClass.BREAKPOINTS_V1, metrics.getWidthDp(), 600) ? CommonUtils2.roundedWidthDp(metrics, 140.0f) : 3;
      ProfileRoleCardPageFragment fragment = this.fragment;
      // The count is stored on the fragment first, because the comparison below reads it back
      // through fragment.getSpanCount().
      fragment.setSpanCount(n);
      RecyclerView.LayoutManager layoutManager = fragment.getBinding().recyclerView.getLayoutManager();
      // With any other layout manager, or none, the layout is left alone, though the fragment
      // still records the count.
      if (layoutManager instanceof GridLayoutManager) {
         GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
         // Skipping an unchanged count avoids refreshing every item each time the same width
         // arrives again.
         if (gridLayoutManager.getSpanCount() != fragment.getSpanCount()) {
            gridLayoutManager.setSpanCount(fragment.getSpanCount());
            RecyclerView.Adapter adapter = fragment.getBinding().recyclerView.getAdapter();
            if (adapter != null) {
               RecyclerViewScrollUtils.refreshItems(adapter);
            }
         }
      }
      return Unit.INSTANCE;

   }
   public final ProfileRoleCardPageFragment fragment;
   public RoleCardSpanCollector(ProfileRoleCardPageFragment fragment) {
      this.fragment = fragment;
   }
}
