package unnamed

import androidx.core.view.isVisible
import com.velvoto.crucio.feature.story3.detail.Story3DetailFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Follows the detail's shared tab flag (Story3DetailUIViewModel.loading): the selected tab sets it —
 * About clears it, the discussion tab sets it unless its author-only list is shown to a non-author,
 * the fan-image and highlight tabs set it — and the publish button, whose click acts on those tabs
 * (SwitchClickListener 27), shows only while it is set.
 */
class Story3DetailLoadingCollector(private val fragment: Story3DetailFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.publishView.isVisible = value
    }
}
