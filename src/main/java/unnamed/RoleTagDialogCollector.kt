package unnamed

import com.velvoto.crucio.feature.role.detail.tag.RoleTagPageEventHandler
import com.velvoto.crucio.feature.role.detail.tag.RoleTagPageFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The role detail's dialog events as the tag page sees them: each one goes to the page's event
 * handler (remove-tag and report dialogs; the base handler's events too).
 */
class RoleTagDialogCollector(private val fragment: RoleTagPageFragment) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        RoleTagPageEventHandler(fragment).handleEvent(value)
    }
}
