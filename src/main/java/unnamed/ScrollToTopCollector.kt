package unnamed

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.notify.system.NotifySystemPageFragment
import kotlinx.coroutines.flow.FlowCollector

class ScrollToTopCollector(
    private val fragment: NotifySystemPageFragment,
) : FlowCollector<Int> {
    /**
     * Only the notify tab id triggers this; while a refresh is running, neither refresh nor
     * scroll runs.
     */
    override suspend fun emit(value: Int) {
        if (value == R.id.navigation_notify_button) {
            fragment.refreshHelper.takeIf { !it.isRefreshing() }?.also {
                it.refresh()
                fragment.binding.recyclerView.scrollToPosition(0)
            }
        }
    }
}
