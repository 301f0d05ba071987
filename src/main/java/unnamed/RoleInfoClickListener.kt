package unnamed

import android.view.View
import com.velvoto.crucio.feature.role.detail.binder.RoleDetailInfoBinder

/**
 * The role info block's clicks (ActionDispatcher 14 builds kinds 0, 1 and 2 with the info binder):
 * the binder's three click actions in the order its onBound sets them: 0 the relationship, 1 the
 * fans, 2 the role cards.
 */
class RoleInfoClickListener(private val binder: RoleDetailInfoBinder, private val kind: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind.toInt()) {
            0 -> binder.callback.showRoleRelationshipDialog()
            1 -> binder.callback.showFansDialog()
            else -> binder.callback.showRoleCardDialog()
        }
    }
}
