/*
 * Receives each emitted banner state from a flow and syncs it into the fragment's banner adapter,
 * which treats the banner as a single row at position 0. Comparing the new value with the
 * adapter's stored state decides whether that row is inserted, removed or changed, and an equal
 * emission sends no notification.
 */
package unnamed

import com.velvoto.crucio.feature.moment.adapter.tags.AlneDexBannerAdapter
import com.velvoto.crucio.feature.tag.moment.AlneDexPage2Fragment
import kotlinx.coroutines.flow.FlowCollector

class AlneDexBannerCollector(private val fragment: AlneDexPage2Fragment) : FlowCollector<OpSlot2Bean?> {
    override suspend fun emit(value: OpSlot2Bean?) {
        val viewState = value
        val adapter: AlneDexBannerAdapter = fragment.bannerAdapter
        if (viewState != adapter.bannerState) {
            if (adapter.bannerState == null) {
                adapter.bannerState = viewState
                adapter.notifyItemInserted(0)
            } else if (viewState == null) {
                adapter.bannerState = viewState
                adapter.notifyItemRemoved(0)
            } else {
                // A changed non-null state updates the stored bannerState and refreshes position 0.
                adapter.bannerState = viewState
                adapter.notifyItemChanged(0)
            }
        }
    }
}
