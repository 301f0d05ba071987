/*
 * Shows or hides the profile toolbar's two more buttons according to each emitted Boolean. Nothing
 * happens while the toolbar binder has no binding.
 */
package unnamed

import android.view.View
import androidx.viewbinding.ViewBinding
import com.velvoto.crucio.databinding.IncludeProfileToolbar2Binding
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.profile.user.binder.ProfileUserToolbarBinder
import kotlinx.coroutines.flow.FlowCollector

class ToolbarVisibilityCollector(val fragment: ProfileUserFragment) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        val toolbarBinder: ProfileUserToolbarBinder = fragment.toolbarBinder
        val binding: ViewBinding? = toolbarBinder.binding
        if (binding != null) {
            val toolbarBinding = binding as IncludeProfileToolbar2Binding
            val firstView: View = toolbarBinding.moreView
            // Only false shows the buttons (0 is View.VISIBLE); true and null both hide them (8 is
            // View.GONE).
            firstView.setVisibility(if (value == false) 0 else 8)
            val secondView: View = toolbarBinding.floatingMoreView
            secondView.setVisibility(if (value == false) 0 else 8)
        }
    }
}
