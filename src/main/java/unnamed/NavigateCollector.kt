package unnamed

import android.content.Intent
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Opens the pages the role detail's view model navigates to: an Intent is started from the
 * fragment; any other value is not a page and is skipped.
 */
class NavigateCollector(private val fragment: RoleDetail2Fragment) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is Intent && fragment.isAdded) {
            fragment.startActivity(value)
        }
    }
}
