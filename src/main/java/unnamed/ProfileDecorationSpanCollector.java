/*
 * Collects window metrics from a flow and sets the profile decoration grid's span count from them.
 * Windows at least 600 dp wide get a count from CommonUtils2.roundedWidthDp with 140, and narrower
 * windows get 3. The fragment stores the count, but the grid's layout manager and items change
 * only when the count differs from the current one.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.profile.decoration.page.ProfileDecorationPageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProfileDecorationSpanCollector implements FlowCollector {
	public final ProfileDecorationPageFragment fragment;

	public ProfileDecorationSpanCollector(final ProfileDecorationPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final Object emit(final Object obj, final Continuation continuation) {
		final WindowMetrics windowMetrics;
		int n;
		// A null emission is ignored, leaving spanCount and the grid unchanged.
		if ((windowMetrics = (WindowMetrics) obj) == null) {
			return Unit.INSTANCE;
		}
		final boolean b = CommonUtils2.isWindowWidthAtLeast(windowMetrics, WindowSizeClass.BREAKPOINTS_V1, windowMetrics.getWidthDp(), 600);
        if (b) {
            // The count for wide windows comes from the window metrics and 140, so it can change
            // as the window is resized.
            n = CommonUtils2.roundedWidthDp(windowMetrics, 140.0f);
        } else {
            n = 3;
        }
		final ProfileDecorationPageFragment fragment = this.fragment;
		// The count is stored even when the layout manager is not a GridLayoutManager or already
		// has this count.
		fragment.spanCount = n;
		final RecyclerView.LayoutManager layoutManager = fragment.getBinding().recyclerView.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
			// Skipping an unchanged count avoids refreshing every item each time the same metrics
			// are emitted.
			if (gridLayoutManager.getSpanCount() != fragment.spanCount) {
				gridLayoutManager.setSpanCount(fragment.spanCount);
				final RecyclerView.Adapter adapter = fragment.getBinding().recyclerView.getAdapter();
				if (adapter != null) {
					// After a span change the adapter's items are refreshed; with no adapter
					// attached, only the span count changes.
					RecyclerViewScrollUtils.refreshItems(adapter);
				}
			}
		}
		return Unit.INSTANCE;
	}
}
