package unnamed

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import androidx.window.layout.WindowMetrics
import com.velvoto.crucio.feature.greenmode.page.GreenModePageFragment
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector

/**
 * Fits the green mode grid to the window: two columns below the medium width class, else one per
 * ~220dp. The grid is re-laid out only when the column count changes.
 */
class PageStateObserver(private val fragment: GreenModePageFragment) : FlowCollector<WindowMetrics?> {
    override suspend fun emit(value: WindowMetrics?) {
        val metrics = value ?: return
        val sizeClass = WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(metrics.widthDp, metrics.heightDp)
        val spanCount = if (sizeClass.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND)) {
            (metrics.widthDp / 220f).roundToInt()
        } else {
            2
        }
        fragment.spanCount = spanCount
        val recyclerView = fragment.binding.recyclerView
        val layoutManager = recyclerView.layoutManager as? StaggeredGridLayoutManager ?: return
        if (layoutManager.spanCount != spanCount) {
            layoutManager.spanCount = spanCount
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
