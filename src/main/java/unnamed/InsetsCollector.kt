/*
 * Applies each emitted StoryInsets to the views of a StoryDetailFragment3 so bars and panels clear
 * the system window insets. Each emission sets margins, padding and height from the insets alone
 * rather than adding to current values, so repeated emissions give the same layout.
 */
package unnamed

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.velvoto.crucio.feature.story.story.StoryViewModel
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3
import kotlinx.coroutines.flow.FlowCollector

class InsetsCollector(val fragment: StoryDetailFragment3) : FlowCollector<StoryViewModel.StoryInsets> {
    override suspend fun emit(insets: StoryViewModel.StoryInsets) {
        with(fragment) {
            val windowBottomInsets = insets.windowInsets.bottom

            // The comment row's height and the playlist's bottom margin share this value; a bottom
            // inset of 48 gives 65.dp + 48.
            val progressLayoutHeight = 65.dp + windowBottomInsets

            (binding.progressLayout.layoutParams as ViewGroup.MarginLayoutParams).also {
                it.topMargin = insets.windowInsets.top + requireContext().toolbarHeight
                // Assigning layoutParams back makes the view request a new layout, which mutating
                // the object alone does not.
                binding.progressLayout.layoutParams = it
            }

            binding.includeNavbarStoryDetail3.toolbar.updatePadding(top = insets.windowInsets.top)
            binding.storyInfoLayout.also {
                (it.layoutParams as ViewGroup.MarginLayoutParams).also { lp ->
                    lp.bottomMargin = 80.dp + windowBottomInsets
                    it.layoutParams = lp
                }
            }
            binding.storyCommentText.root.also {
                it.updateLayoutParams {
                    height = progressLayoutHeight
                }
                // The fixed 10.dp padding sits above the bottom inset, inside the height set just
                // before.
                it.updatePadding(bottom = 10.dp + windowBottomInsets)
            }
            binding.playListContainer.also { view ->
                (view.layoutParams as ViewGroup.MarginLayoutParams).also { lp ->
                    lp.bottomMargin = progressLayoutHeight
                    view.layoutParams = lp
                }
            }
        }
    }
}
