package unnamed

import androidx.window.layout.WindowMetrics
import com.velvoto.crucio.feature.tag.moment.AlneDexPage2Fragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Rebinds the moment feed's rows when the activity's window size changes (the ad rows size
 * themselves from it), as NotifyMomentCollector does for the notice page.
 */
class BaseActivityStateCollector(private val fragment: AlneDexPage2Fragment) : FlowCollector<WindowMetrics?> {
    override suspend fun emit(value: WindowMetrics?) {
        if (value == null) return
        fragment.binding.recyclerView.adapter?.let { RecyclerViewScrollUtils.refreshItems(it) }
    }
}
