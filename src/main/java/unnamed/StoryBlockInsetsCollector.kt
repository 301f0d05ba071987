/*
 * Applies each StoryInsets emission to the fragment's layout. The bottom guideline moves by the
 * window's bottom inset, the publish view's bottom padding grows by that inset, and the divider's
 * top margin grows by the top inset.
 */
package unnamed

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.velvoto.crucio.feature.story.story.StoryViewModel
import com.velvoto.crucio.feature.story.story.block.StoryBlockFragment
import kotlinx.coroutines.flow.FlowCollector

class StoryBlockInsetsCollector(
    private val fragment: StoryBlockFragment
) : FlowCollector<StoryViewModel.StoryInsets> {
    override suspend fun emit(value: StoryViewModel.StoryInsets) {
        with(fragment) {
            val windowInsets = value.windowInsets

            binding.bottomGuideline.setGuidelineEnd(windowInsets.bottom)
            binding.publishView.let {
                // Padding is recomputed from the fixed 80.dp base on each emission, so repeated
                // insets replace earlier values rather than accumulate.
                val bottomMargin = 80.dp + windowInsets.bottom
                it.updatePadding(bottom = bottomMargin)
            }
            binding.divider.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = 56.dp + windowInsets.top
            }
        }
    }
}
