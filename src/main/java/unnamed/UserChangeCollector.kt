/*
 * Refreshes the Discovery3 paging data on each emitted string, but only when the view model's
 * state uuid no longer matches the current account's orientation value.
 */
package unnamed

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.discovery.gallery3.Discovery3Fragment
import kotlinx.coroutines.flow.FlowCollector

class UserChangeCollector(
    private val fragment: Discovery3Fragment
) : FlowCollector<@ParameterName(name = "emitted") String> {
    override suspend fun emit(value: String) {
        val fragment = fragment
        if (fragment.viewModel.state.uuid != AuthStore.getAccount().orientation) {
            fragment.viewModel.pager.refresh()
        }
    }
}
