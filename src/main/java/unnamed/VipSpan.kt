package unnamed

import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.velvoto.crucio.instances.CrucioUriRouter

/**
 * The coloured link after the rename tips of ProfileEditorNameDialog: a tap opens the action's uri
 * (a missing or empty action opens nothing).
 */
class VipSpan(
    val extraAction: ProfileExtraAction,
    val fragment: Fragment,
    color: Int
) : LinkSpan(color) {
    override fun onLinkClick(widget: View) {
        val action = extraAction.action
        if (!action.isNullOrEmpty()) {
            CrucioUriRouter.openUri(fragment.requireActivity(), Uri.parse(action))
        }
    }
}
