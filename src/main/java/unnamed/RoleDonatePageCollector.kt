package unnamed

import com.velvoto.crucio.feature.role.donate.RoleDonateGiftFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the chosen gift count (RoleDonateViewModel.page, set from the amount popup or the count
 * input dialog) on the donate sheet's count button.
 */
class RoleDonatePageCollector(private val fragment: RoleDonateGiftFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.binding.countButton.text = value.toString()
    }
}
