package unnamed

import androidx.core.view.isVisible
import com.velvoto.crucio.feature.home.HomeFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the notify tab's badge from NotifyCountViewModel.countPair: the first value (comments,
 * messages, AI chats, system) as a count, else the second (moment feeds) as a plain dot.
 */
class HomeNotifyFlowCollector(private val fragment: HomeFragment) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        val button = fragment.navigationBarBinder.binding?.navigationNotifyButton ?: return
        val (count, dotCount) = value
        button.binding.notificationCountButton.isVisible = count > 0
        button.binding.notificationCountButton.text = if (count > 99) "99+" else count.toString()
        button.binding.notificationTipButton.isVisible = count <= 0 && dotCount > 0
    }
}
