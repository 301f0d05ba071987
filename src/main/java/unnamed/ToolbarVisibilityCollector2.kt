/*
 * Collects a Boolean flow of title visibility for the story reader fragment and applies each
 * change to its toolbarBinder, skipping values equal to the stored state.
 */
package unnamed

import androidx.viewbinding.ViewBinding
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment
import kotlinx.coroutines.flow.FlowCollector

class ToolbarVisibilityCollector2 @JvmOverloads constructor(private val fragment: Story3ReaderFragment) : FlowCollector<Boolean> {
    override suspend fun emit(toolbarVisibility: Boolean) {
        bindToolbarVisibility(toolbarVisibility)
    }

    private fun bindToolbarVisibility(visibility: Boolean) {
        val helper = fragment.toolbarBinder
        // A null titleVisible means nothing has been applied yet, so the first value always passes
        // this check.
        if (helper.titleVisible == visibility) {
            return
        }

        // Animate only when a previous state exists
        val animated = helper.titleVisible != null
        val action = ToolbarVisibilityAction(animated, visibility, 4.toByte())
        val binding: ViewBinding? = helper.viewBinding
        // With no binding the action is skipped, but the state is still stored, so a later equal
        // value is not reapplied.
        if (binding != null) {
            action.invoke(binding)
        }
        helper.titleVisible = visibility
    }
}
