package unnamed

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.index2.ui.Index2CategorySubscribeFragment
import kotlinx.coroutines.flow.FlowCollector

// Refreshes the list and jumps back to the top when the index or live navigation button is emitted.
class NavigationTabCollector(
    private val fragment: Index2CategorySubscribeFragment
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        if (value == R.id.navigation_index_button || value == R.id.navigation_live_button) {
            // Ignored while a refresh runs, so repeated taps neither restart it nor scroll the
            // list mid-refresh.
            if (!fragment.refreshHelper.isRefreshing()) {
                fragment.refreshHelper.autoRefresh()
                fragment.binding.recyclerView.scrollToPosition(0)
            }
        }
    }
}
