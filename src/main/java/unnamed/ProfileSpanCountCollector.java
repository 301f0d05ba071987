/*
 * Turns each emitted window size into a column count for the AI character profile grid and stores
 * it on the fragment. When the count differs from the current one, it is pushed into the staggered
 * grid layout manager. Items are refreshed through the adapter only after an actual change, so
 * repeated emissions of the same size cause no refresh.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.ai.profile.page.ProfileAiCharacterPageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProfileSpanCountCollector implements FlowCollector {
    public final ProfileAiCharacterPageFragment fragment;

    public ProfileSpanCountCollector(final ProfileAiCharacterPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(final Object o, final Continuation continuation) {
        final WindowMetrics windowMetrics = (WindowMetrics)o;
        // A null metrics value is ignored and leaves the previous span count in place.
        if (windowMetrics == null) {
            return Unit.INSTANCE;
        }
        // wide windows get one column per 220dp, narrow ones two columns
        final int spanCount = androidx.window.core.layout.WindowSizeClassSelectors.computeWindowSizeClass(WindowSizeClass.BREAKPOINTS_V1, windowMetrics.getWidthDp(), windowMetrics.getHeightDp()).isWidthAtLeastBreakpoint(600) ? Math.round(windowMetrics.getWidthDp() / 220.0f) : 2;
        final ProfileAiCharacterPageFragment fragment = this.fragment;
        // The count is stored on the fragment even when the layout manager is not staggered, so
        // later readers of spanCount see it.
        fragment.spanCount = spanCount;
        final RecyclerView.LayoutManager layoutManager = fragment.getBinding().recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)layoutManager;
            // Comparing before setting avoids a refresh when the count is unchanged.
            if (staggeredGridLayoutManager.getSpanCount() != this.fragment.spanCount) {
                staggeredGridLayoutManager.setSpanCount(this.fragment.spanCount);
                final RecyclerView.Adapter adapter = this.fragment.getBinding().recyclerView.getAdapter();
                if (adapter != null) {
                    RecyclerViewScrollUtils.refreshItems(adapter);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
