package unnamed

import com.velvoto.crucio.feature.report.remove.RemoveComment2Fragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The done button is enabled only while the reason the screen requires is filled in.
 */
class RemoveCommentRequiredCollector(private val fragment: RemoveComment2Fragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.doneButton.isEnabled = value
    }
}
