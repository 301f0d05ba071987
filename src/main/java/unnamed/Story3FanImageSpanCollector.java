/*
 * Collects window metrics from a flow and sets the fan image staggered grid's span count from
 * them. Windows at least 600 dp wide get a count from CommonUtils2.roundedWidthDp with 220, and
 * narrower windows get 2. The fragment always records the count, but the layout manager and items
 * change only when the count differs from the current one.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.story3.detail.fan_image.Story3FanImageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Story3FanImageSpanCollector implements FlowCollector {
	public final Story3FanImageFragment fragment;

	public Story3FanImageSpanCollector(final Story3FanImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final Object emit(final Object obj, final Continuation continuation) {
		final WindowMetrics windowMetrics;
		int spanCount;
        // A null emission returns at once and leaves spanCount and the grid unchanged.
        if ((windowMetrics = (WindowMetrics) obj) == null) {
			return Unit.INSTANCE;
		}
		final boolean b = CommonUtils2.isWindowWidthAtLeast(windowMetrics, WindowSizeClass.BREAKPOINTS_V1, windowMetrics.getWidthDp(), 600);
        if (b) {
            // The wide-window count comes from the current metrics and 220, so resizing the window
            // can change it.
            spanCount = CommonUtils2.roundedWidthDp(windowMetrics, 220.0f);
        } else {
            spanCount = 2;
        }
		final Story3FanImageFragment fragment = this.fragment;
		// The count is recorded even when the layout manager is not a StaggeredGridLayoutManager
		// or already has this count.
		fragment.spanCount = spanCount;
		final RecyclerView.LayoutManager layoutManager = fragment.getBinding().recyclerView.getLayoutManager();
		if (layoutManager instanceof StaggeredGridLayoutManager) {
			final StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
			// Comparing first keeps repeated equal metrics from refreshing every item each time.
			if (staggeredGridLayoutManager.getSpanCount() != fragment.spanCount) {
				staggeredGridLayoutManager.setSpanCount(fragment.spanCount);
				final RecyclerView.Adapter adapter = fragment.getBinding().recyclerView.getAdapter();
				if (adapter != null) {
					// Items are refreshed only after a real span change and only when an adapter
					// is attached.
					RecyclerViewScrollUtils.refreshItems(adapter);
				}
			}
		}
		return Unit.INSTANCE;
	}
}
