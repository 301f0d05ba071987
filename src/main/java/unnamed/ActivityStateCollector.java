/*
 * Each emitted WindowMetrics takes one of two paths, chosen by which constructor built the
 * collector. The activity path only rebinds. The fragment path stores a new span count on the
 * fragment and pushes it into the grid when it differs.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.story.story.StoryActivity;
import com.velvoto.crucio.feature.story.storydetail.video_highlight.StoryVideoHighlightFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Recomputes the column count of the video highlight grid from window metrics and applies it to a
 * staggered grid layout. For the story reader (StoryActivity), whose adapter sizes its images from the
 * window when it binds, a change of window metrics rebinds the shown items.
 */
public final class ActivityStateCollector implements FlowCollector {
    /**
     * Exactly one of the two owners is non-null; emit tests activity first, so the fragment path
     * relies on fragment being set.
     */
    public final StoryVideoHighlightFragment fragment;
    public final StoryActivity activity;

    public ActivityStateCollector(StoryVideoHighlightFragment storyVideoHighlightFragment) {
        this.fragment = storyVideoHighlightFragment;
        this.activity = null;
    }

    public ActivityStateCollector(StoryActivity storyActivity) {
        this.fragment = null;
        this.activity = storyActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        WindowMetrics windowsMetrics = (WindowMetrics) obj;
        // Null metrics are skipped; emit never suspends and always finishes with Unit.
        if (windowsMetrics == null) {
            return Unit.INSTANCE;
        }
        if (this.activity != null) {
            RecyclerViewScrollUtils.refreshItems(this.activity.getPresenter().getDialogPresenter().getAdapter());
            return Unit.INSTANCE;
        }
        // A width class at or above the 600 dp breakpoint gets a count from roundedWidthDp with a
        // 220 dp basis; narrower windows get two columns.
        int width = CommonUtils2.isWidthClassAtLeast(windowsMetrics.getBounds().height(), windowsMetrics.getDensity(), WindowSizeClass.BREAKPOINTS_V1, windowsMetrics.getWidthDp(), 600)
                ? CommonUtils2.roundedWidthDp(windowsMetrics, 220.0f)
                : 2;
        StoryVideoHighlightFragment storyVideoHighlightFragment = this.fragment;
        // Stored before the layout manager check, so the fragment keeps the count even when
        // another layout manager is installed.
        storyVideoHighlightFragment.spanCount = width;
        RecyclerView.LayoutManager layoutManager = storyVideoHighlightFragment.getBinding().recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int count = storyVideoHighlightFragment.spanCount;
            // Only a real change resets the span count and rebinds, so repeat emissions in the
            // same width class cost nothing; a null adapter leaves just the span change.
            if (staggeredGridLayoutManager.getSpanCount() != count) {
                staggeredGridLayoutManager.setSpanCount(count);
                RecyclerView.Adapter adapter = storyVideoHighlightFragment.getBinding().recyclerView.getAdapter();
                if (adapter != null) {
                    RecyclerViewScrollUtils.refreshItems(adapter);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
