/*
 * Collects navigation button ids; a tap on the index or live button refreshes the category page
 * and scrolls its list to the top.
 */
package unnamed

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.index2.ui.Index2CategoryPageFragment
import kotlinx.coroutines.flow.FlowCollector

class IndexScrollCollector(private val fragment: Index2CategoryPageFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value == R.id.navigation_index_button || value == R.id.navigation_live_button) {
            // scroll首页
            if (!fragment.refreshHelper.isRefreshing()) {
                // Taps during a running refresh are ignored, scroll included.
                fragment.refreshHelper.refresh()
                fragment.binding.recyclerView.scrollToPosition(0)
            }
        }
    }
}
