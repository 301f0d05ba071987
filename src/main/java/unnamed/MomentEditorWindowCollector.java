/*
 * Collects window metrics for MomentEditor2Activity and resizes its tag RecyclerView to fit. When
 * the window is at least 600dp wide by the V1 breakpoints, the list width is 420dp converted to
 * pixels; otherwise it is -1. The adapter's items are then refreshed so they lay out at the new
 * width. Null metrics are skipped without changes.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowCollector;

public final class MomentEditorWindowCollector implements FlowCollector {
    public final MomentEditor2Activity activity;

    public MomentEditorWindowCollector(MomentEditor2Activity momentEditor2Activity) {
        this.activity = momentEditor2Activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        int screenWidthDp;
        WindowMetrics windowMetrics = (WindowMetrics) value;
        if (windowMetrics == null) {
            return Unit.INSTANCE;
        }

        if (CommonUtils2.isWindowWidthAtLeast(windowMetrics, WindowSizeClass.BREAKPOINTS_V1, windowMetrics.getWidthDp(), 600)) {
            screenWidthDp = DimenUtils.dpToPx(420);
        } else {
            screenWidthDp = -1;
        }
        RecyclerView tagsRecyclerView = this.activity.getBinding().tagRecyclerView;
        Intrinsics.checkNotNullExpressionValue(tagsRecyclerView, "tagsRecyclerView");
        ViewUtils2.setViewWidth(screenWidthDp, tagsRecyclerView);
        // The adapter may not be set yet, in which case only the width changes.
        RecyclerView.Adapter adapter = this.activity.getBinding().tagRecyclerView.getAdapter();
        if (adapter != null) {
            RecyclerViewScrollUtils.refreshItems(adapter);
        }
        return Unit.INSTANCE;
    }
}
