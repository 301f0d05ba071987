package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;
import com.velvoto.crucio.feature.story.storydetail.fan_image.StoryFanImageFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Window metrics of the story detail's fan-image page → the staggered grid's span count, as its
 * story3 twin (Story3FanImageSpanCollector): from 600dp up one column per 220dp, below that 2.
 */
public final class BaseActivityStateHandler implements FlowCollector<WindowMetrics> {
    public final StoryFanImageFragment fragment;

    public BaseActivityStateHandler(StoryFanImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(WindowMetrics windowMetrics, Continuation<? super Unit> continuation) {
        // Null metrics leave the span count unchanged.
        if (windowMetrics == null) {
            return Unit.INSTANCE;
        }
        int spanCount = CommonUtils2.isWindowWidthAtLeast(windowMetrics, WindowSizeClass.BREAKPOINTS_V1, windowMetrics.getWidthDp(), 600)
                ? CommonUtils2.roundedWidthDp(windowMetrics, 220.0f)
                : 2;
        StoryFanImageFragment fragment = this.fragment;
        fragment.spanCount = spanCount;
        RecyclerView.LayoutManager layoutManager = fragment.getBinding().recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Only a real change resets the spans and refreshes the items.
            if (staggeredGridLayoutManager.getSpanCount() != spanCount) {
                staggeredGridLayoutManager.setSpanCount(spanCount);
                RecyclerView.Adapter adapter = fragment.getBinding().recyclerView.getAdapter();
                if (adapter != null) {
                    RecyclerViewScrollUtils.refreshItems(adapter);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
