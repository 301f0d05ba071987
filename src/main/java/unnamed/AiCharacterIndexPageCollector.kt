package unnamed

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ai.home.page.AiCharacterIndexPageFragment
import kotlinx.coroutines.flow.FlowCollector

class AiCharacterIndexPageCollector(
    private val fragment: AiCharacterIndexPageFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Only re-taps of the navigation live button trigger a refresh; other emitted ids are
        // ignored.
        if (value == R.id.navigation_live_button) {
            val refreshLayout = fragment.refreshHelper.refreshLayout
            // Skips the scroll and refresh when the layout is missing, disabled, fails E(), or a
            // refresh is already running.
            // SmoothRefreshLayout member R8 renamed to a letter the served jar lacks; kept as written, bound by name.
            if (refreshLayout != null && !(callLibraryLambda("me.dkzwm.widget.srl.SmoothRefreshLayout", "E", refreshLayout) as Boolean) && refreshLayout.isEnabled &&
                !fragment.refreshHelper.isRefreshing()
            ) {
                fragment.needsScrollToTop = true
                fragment.binding.recyclerView.scrollToStart()
                fragment.refreshHelper.startRefresh()
            }
        }
    }
}
