package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import androidx.window.core.layout.WindowSizeClass
import androidx.window.layout.WindowMetrics
import com.velvoto.crucio.feature.decoration.self.apptheme.SelfDecorationAppThemePageFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Window metrics of the app-theme page → its grid's span count, by the rule of the other two
 * self-decoration pages (GridSpanCollector, SelfDecorationSpanCollector): from 600dp up one column
 * per 140dp, below that 3.
 */
class AppThemeStateHandler(private val fragment: SelfDecorationAppThemePageFragment) : FlowCollector<WindowMetrics?> {
    override suspend fun emit(value: WindowMetrics?) {
        // Null metrics leave the span count unchanged.
        if (value == null) return
        fragment.spanCount = if (isWindowWidthAtLeast(value, WindowSizeClass.BREAKPOINTS_V1, value.widthDp, 600)) {
            roundedWidthDp(value, 140f)
        } else {
            3
        }
        val layoutManager = fragment.binding.recyclerView.layoutManager as? GridLayoutManager ?: return
        // Only a real change resets the spans and refreshes the items.
        if (layoutManager.spanCount != fragment.spanCount) {
            layoutManager.spanCount = fragment.spanCount
            fragment.binding.recyclerView.adapter?.let { RecyclerViewScrollUtils.refreshItems(it) }
        }
    }
}
