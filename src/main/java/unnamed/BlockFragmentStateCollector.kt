package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import androidx.window.layout.WindowMetrics
import com.velvoto.crucio.feature.story3.block.Story3BlockFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.roundToInt

/**
 * Column count of the story3 block's unlock grid from the window width: 2 up to 600dp, about one
 * per 200dp above that (never below 2) — the rule the reader's segment footer applies to the same
 * unlock grid.
 */
class BlockFragmentStateCollector(private val fragment: Story3BlockFragment) : FlowCollector<WindowMetrics?> {
    override suspend fun emit(value: WindowMetrics?) {
        val windowMetrics = value ?: return
        val dpWidth = windowMetrics.widthDp
        val newSpanCount = if (dpWidth <= 600f) 2 else (dpWidth / 200f).roundToInt().coerceAtLeast(2)
        if (fragment.spanCount == newSpanCount) return
        fragment.spanCount = newSpanCount
        val recyclerView = fragment.binding.recyclerView
        (recyclerView.layoutManager as? GridLayoutManager)?.spanCount = newSpanCount
        recyclerView.adapter?.let { RecyclerViewScrollUtils.refreshItems(it) }
    }
}
