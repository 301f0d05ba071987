package unnamed

import androidx.core.view.isVisible
import androidx.window.core.layout.WindowSizeClass
import androidx.window.layout.WindowMetrics
import com.velvoto.crucio.feature.search.recommend.SearchRecommendFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sizes the search page's banners whenever the window metrics change: on wide windows each banner
 * takes the banner adapter's fixed expanded width (420dp, several side by side), otherwise the full
 * width (MATCH_PARENT); the breakpoint of the editor pages (see [WindowMetricsCollector]). The page
 * indicator shows only for full-width banners, as the page sets it when the banners arrive.
 */
class SearchRecommendWindowMetricsCollector(private val fragment: SearchRecommendFragment) : FlowCollector<WindowMetrics?> {
    override suspend fun emit(value: WindowMetrics?) {
        // A null emission leaves the banners unchanged.
        value ?: return
        val wide = CommonUtils2.isWindowWidthAtLeast(value, WindowSizeClass.BREAKPOINTS_V1, value.widthDp, 600)
        val component = fragment.bannerComponent
        val adapter = component.adapter
        // -1 is MATCH_PARENT.
        val width = if (wide) adapter.expandedWidth else -1
        if (adapter.layoutWidth == width) return
        adapter.layoutWidth = width
        RecyclerViewScrollUtils.refreshItems(adapter)
        if (component.isBound()) {
            component.binding.indicator.isVisible = adapter.items.size > 1 && width == -1
        }
    }
}
