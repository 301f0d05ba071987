package unnamed

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.notify.system.NotifySystemPageFragment
import kotlinx.coroutines.flow.FlowCollector

class ScrollToTopCollector(
    private val fragment: NotifySystemPageFragment,
) : FlowCollector<Int> {
    /**
     * Only the notify tab id triggers this; when the list is already at the top, neither refresh
     * nor scroll runs.
     */
    override suspend fun emit(value: Int) {
        if (value == R.id.navigation_notify_button) {
            fragment.refreshHelper.takeIf { !it.isAtTop() }?.also {
                it.refresh()
                fragment.binding.recyclerView.scrollToPosition(0)
            }
        }
    }
}
