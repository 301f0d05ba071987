/*
 * Refreshes the discovery list and scrolls it to the top when the discovery navigation button is
 * emitted again.
 */
package unnamed

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.discovery.gallery3.Discovery3Fragment
import kotlinx.coroutines.flow.FlowCollector

class DiscoveryNavigationCollector(private val fragment: Discovery3Fragment) : kotlinx.coroutines.flow.FlowCollector<kotlin.Int> {
    override suspend fun emit(value: kotlin.Int) {
        // Emissions that arrive while a refresh is running are ignored, so repeated taps do not
        // stack refreshes.
        if (value == com.velvoto.crucio.R.id.navigation_discovery_button && !fragment.refreshHelper.isRefreshing()) {
            fragment.refreshHelper.refresh()
            fragment.binding.recyclerView.scrollToPosition(0)
        }
    }
}
