/*
 * Recomputes the avatar grid's column count whenever a flow emits new window metrics and applies
 * it to the fragment's RecyclerView. A null emission is ignored and leaves the previous count. The
 * count is 3 unless the width check passes; then roundedWidthDp derives it from the metrics and
 * 140. The result is always stored in fragment.spanCount, but the layout manager is touched only
 * when it is a GridLayoutManager whose span count differs.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.decoration.self.avatar.SelfDecorationAvatarPageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SelfDecorationSpanCollector implements FlowCollector {
  public final SelfDecorationAvatarPageFragment fragment;

  public SelfDecorationSpanCollector(SelfDecorationAvatarPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object emit(Object widthSizeInfo, Continuation continuation) {
    WindowMetrics metrics = (WindowMetrics) widthSizeInfo;

    if (metrics == null) {
      return Unit.INSTANCE;
    }

    int columCount = 3;
    // The check gets the window width in dp and 600 alongside the metrics and breakpoint set.
    boolean isWidthAtLeast = CommonUtils2.isWindowWidthAtLeast(
            metrics,
            WindowSizeClass.BREAKPOINTS_V1,
            metrics.getWidthDp(),
            600
    );

    if (isWidthAtLeast) {
      columCount = CommonUtils2.roundedWidthDp(metrics, 140.0f);
    }

    this.fragment.spanCount = columCount;

    SelfDecorationAvatarPageFragment fragment = this.fragment;
    RecyclerView recyclerView = fragment.getBinding().recyclerView;
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

    if (layoutManager instanceof GridLayoutManager) {
      GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
      int gridSpanCount = gridLayoutManager.getSpanCount();
      int finalColumnCount = this.fragment.spanCount;

      // Equal counts skip the update: a grid at 3 that receives 3 is left alone, while 5 triggers
      // setSpanCount(5) and an item refresh.
      if (gridSpanCount != finalColumnCount) {
        gridLayoutManager.setSpanCount(finalColumnCount);
        RecyclerView.Adapter recyclerViewAdapter = fragment.getBinding().recyclerView.getAdapter();

        if (recyclerViewAdapter != null) {
          RecyclerViewScrollUtils.refreshItems(recyclerViewAdapter);
        }
      }
    }
    return Unit.INSTANCE;
  }
}
