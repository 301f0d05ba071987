package unnamed

import androidx.window.core.layout.WindowSizeClass
import androidx.window.layout.WindowMetrics
import com.velvoto.crucio.feature.report.common.Report2Fragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Resizes the report form whenever the window metrics change: a fixed width on wide windows, the
 * full width otherwise (the rule of the editor pages, see [WindowMetricsCollector]).
 */
class ReportWindowMetricsCollector(private val fragment: Report2Fragment) : FlowCollector<WindowMetrics?> {
    override suspend fun emit(value: WindowMetrics?) {
        // A null emission leaves the layout unchanged.
        value ?: return
        val wide = CommonUtils2.isWindowWidthAtLeast(value, WindowSizeClass.BREAKPOINTS_V1, value.widthDp, 600)
        // -1 is MATCH_PARENT.
        val width = if (wide) DimenUtils.dpToPx(420) else -1
        ViewUtils2.setViewWidth(width, fragment.binding.scrollView)
    }
}
