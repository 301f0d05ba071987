package unnamed

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.window.core.layout.WindowSizeClass
import androidx.window.layout.WindowMetrics
import com.velvoto.crucio.feature.tag.feed.TagStoryFeedFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Window metrics of the tag story feed → its staggered grid's span count, by the rule of the
 * app's other staggered grids (BaseActivityStateHandler, ActivityStateCollector,
 * ProfileSpanCountCollector): from 600dp up one column per 220dp, below that 2.
 */
class StoryFeedWindowCollector(private val fragment: TagStoryFeedFragment) : FlowCollector<WindowMetrics?> {
    override suspend fun emit(value: WindowMetrics?) {
        // Null metrics leave the span count unchanged.
        if (value == null) return
        val spanCount = if (isWindowWidthAtLeast(value, WindowSizeClass.BREAKPOINTS_V1, value.widthDp, 600)) {
            roundedWidthDp(value, 220f)
        } else {
            2
        }
        fragment.spanCount = spanCount
        val layoutManager = fragment.binding.recyclerView.layoutManager as? StaggeredGridLayoutManager ?: return
        // Only a real change resets the spans and refreshes the items.
        if (layoutManager.spanCount != spanCount) {
            layoutManager.spanCount = spanCount
            fragment.binding.recyclerView.adapter?.let { RecyclerViewScrollUtils.refreshItems(it) }
        }
    }
}
