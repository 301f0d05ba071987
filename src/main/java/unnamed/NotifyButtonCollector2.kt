/*
 * Collects navigation button ids; the notify button id triggers a refresh of the message thread
 * list and a scroll to its top.
 */
package unnamed

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.message.thread.MessageThreadPage2Fragment
import kotlinx.coroutines.flow.FlowCollector

class NotifyButtonCollector2(val fragment: MessageThreadPage2Fragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value == R.id.navigation_notify_button) {
            // While a refresh runs, further emissions neither restart it nor scroll.
            if (!fragment.refreshHelper.isRefreshing()) {
                fragment.refreshHelper.startRefresh()
                fragment.binding.recyclerView.scrollToPosition(0)
            }
        }
    }
}
