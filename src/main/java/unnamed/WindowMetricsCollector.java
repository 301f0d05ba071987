/*
 * Resizes the image list of a discussion editor whenever a new WindowMetrics value is collected. A
 * null value leaves the layout unchanged.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.discuss.editor.DiscussEditorActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class WindowMetricsCollector implements FlowCollector {

    public final DiscussEditorActivity activity;

    public WindowMetricsCollector(DiscussEditorActivity discussEditorActivity) {
        this.activity = discussEditorActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int width;
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        if (windowMetrics == null) {
            return Unit.INSTANCE;
        }
        // The check uses the window width in dp against 600 on the V1 breakpoints. For example, a
        // window that passes gets a list 420 dp wide in pixels, and one that fails gets -1.
        boolean isWindowWidthAtLeast = CommonUtils2.isWindowWidthAtLeast(windowMetrics, WindowSizeClass.BREAKPOINTS_V1, windowMetrics.getWidthDp(), 600);
        DiscussEditorActivity discussEditorActivity = this.activity;
        // Wide windows get a fixed list width, others match the parent
        if (isWindowWidthAtLeast) {
            width = DimenUtils.dpToPx(420);
        } else {
            width = -1;
        }
        DiscussEditorActivity.Companion companion = DiscussEditorActivity.Companion;
        RecyclerView recyclerView = discussEditorActivity.getBinding().imageRecyclerView;
        // The width is set before the refresh below, so the items are bound again against the new
        // list width.
        ViewUtils2.setViewWidth(width, recyclerView);
        RecyclerView.Adapter adapter = discussEditorActivity.getBinding().imageRecyclerView.getAdapter();
        // A list with no adapter yet is only resized.
        if (adapter != null) {
            RecyclerViewScrollUtils.refreshItems(adapter);
        }
        return Unit.INSTANCE;
    }
}
