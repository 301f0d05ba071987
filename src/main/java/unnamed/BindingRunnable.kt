package unnamed

import android.view.View
import com.velvoto.crucio.databinding.IncludeRoleDetailToolbarBinding

/**
 * A posted or end action on a binding; kind picks it.
 * 18 (ViewBindingAction 12, the role detail toolbar): once the collapsed title has faded out, it
 * leaves the layout and the base title shows again — the reverse of the reveal branch.
 */
class BindingRunnable(
    private val binding: Any,
    private val kind: Byte,
) : Runnable {
    override fun run() {
        val toolbar = binding as IncludeRoleDetailToolbarBinding
        toolbar.titleLayout.visibility = View.GONE
        toolbar.baseTitleView.visibility = View.VISIBLE
    }
}
