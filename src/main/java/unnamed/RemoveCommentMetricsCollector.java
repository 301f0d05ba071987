/*
 * Resizes RemoveComment2Fragment's comment list whenever new WindowMetrics arrive from a flow.
 * CommonUtils2.isWindowWidthAtLeast chooses the width and ViewUtils2.setViewWidth applies it. The
 * adapter's items are then refreshed so they lay out again at the new width.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.report.remove.RemoveComment2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class RemoveCommentMetricsCollector implements FlowCollector {
    public final RemoveComment2Fragment fragment;

    public RemoveCommentMetricsCollector(RemoveComment2Fragment removeComment2Fragment) {
        this.fragment = removeComment2Fragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        // Null metrics are ignored and leave the current width as it is.
        if (windowMetrics == null) {
            return Unit.INSTANCE;
        }
        // Limit the list width on wide windows, otherwise match the parent (-1)
        int dpToPx = CommonUtils2.isWindowWidthAtLeast(windowMetrics, WindowSizeClass.BREAKPOINTS_V1, windowMetrics.getWidthDp(), 600) ? DimenUtils.dpToPx(420) : -1;
        RemoveComment2Fragment.Companion companion = RemoveComment2Fragment.Companion;
        RemoveComment2Fragment removeComment2Fragment = this.fragment;
        RecyclerView recyclerView = removeComment2Fragment.getBinding().recyclerView;
        // Throws NullPointerException if the binding has no recyclerView.
        recyclerView.getClass();
        ViewUtils2.setViewWidth(dpToPx, recyclerView);
        RecyclerView.Adapter adapter = removeComment2Fragment.getBinding().recyclerView.getAdapter();
        if (adapter != null) {
            // A list with no adapter yet gets only the width change.
            RecyclerViewScrollUtils.refreshItems(adapter);
        }
        return Unit.INSTANCE;
    }
}
