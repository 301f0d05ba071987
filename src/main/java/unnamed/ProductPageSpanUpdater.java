/*
 * Collects window metrics and keeps the product page grid's column count in step. Each emission
 * computes a span count and stores it on the fragment. When the RecyclerView uses a
 * GridLayoutManager with a different count, the new count is applied and the adapter's items are
 * refreshed.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.storylist.product.profile.ProfileProductPageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProductPageSpanUpdater implements FlowCollector {
    public final ProfileProductPageFragment fragment;

    public ProductPageSpanUpdater(ProfileProductPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int spanCount;
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        // A null emission leaves both the stored count and the layout untouched.
        if (windowMetrics == null) {
            return Unit.INSTANCE;
        }
        // When the check against 600 dp passes, the count comes from CommonUtils2.roundedWidthDp
        // with 140f; narrower windows always get 3 columns.
        if (CommonUtils2.isWindowWidthAtLeast(windowMetrics, WindowSizeClass.BREAKPOINTS_V1, windowMetrics.getWidthDp(), 600)) {
            spanCount = CommonUtils2.roundedWidthDp(windowMetrics, 140.0f);
        } else {
            spanCount = 3;
        }
        ProfileProductPageFragment profileProductPageFragment = this.fragment;
        // Stored even when the layout manager isn't a grid, so the fragment's field always
        // reflects the latest metrics.
        profileProductPageFragment.spanCount = spanCount;
        RecyclerView.LayoutManager layoutManager = profileProductPageFragment.getBinding().recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Skipping equal counts avoids rebinding every item on emissions that don't change the
            // layout.
            if (gridLayoutManager.getSpanCount() != profileProductPageFragment.spanCount) {
                gridLayoutManager.setSpanCount(profileProductPageFragment.spanCount);
                RecyclerView.Adapter adapter = profileProductPageFragment.getBinding().recyclerView.getAdapter();
                if (adapter != null) {
                    RecyclerViewScrollUtils.refreshItems(adapter);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
