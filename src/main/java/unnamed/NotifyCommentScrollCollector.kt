/*
 * Listens for emitted view ids. When the notify navigation button's id arrives, it refreshes the
 * comment page and scrolls its list to the top; emissions during an ongoing refresh are ignored,
 * so repeated taps don't stack refreshes.
 */
package unnamed

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.notify.comment.NotifyCommentPage2Fragment
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.flow.FlowCollector

class NotifyCommentScrollCollector(private val fragment: NotifyCommentPage2Fragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value == R.id.navigation_notify_button) {
            with(fragment) {
                val refreshHelper: RefreshHelper = refreshHelper
                if (!refreshHelper.isRefreshing()) {
                    refreshHelper.refresh()
                    binding.recyclerView.scrollToPosition(0)
                }
            }
        }
    }
}
