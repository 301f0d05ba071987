/*
 * Listens to a flow of item ids and asks the thread page's refresh helper to refresh when the
 * notify navigation button's id arrives. All other ids are ignored.
 */
package unnamed

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatThreadPageFragment
import kotlinx.coroutines.flow.FlowCollector

class NotifyButtonCollector(private val fragment: AiChatThreadPageFragment) : FlowCollector<Int> {

    override suspend fun emit(itemId: Int) {
        if (itemId == R.id.navigation_notify_button) {
            val refreshLayout = fragment.refreshHelper.refreshLayout
            // Refreshes only when the layout exists, is enabled and not already refreshing.
            if (refreshLayout != null && !refreshLayout.isRefreshing && refreshLayout.isEnabled) {
                fragment.refreshHelper.refresh()
            }
        }
    }
}
