package unnamed

import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows each message of the role detail's toast flow.
 */
class ToastCollector(private val fragment: RoleDetail2Fragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (!fragment.isAdded) {
            return
        }
        ToastUtils.showToast(value)
    }
}
