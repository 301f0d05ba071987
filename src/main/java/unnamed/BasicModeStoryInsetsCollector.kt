/*
 * Applies each emitted StoryInsets value to the basic-mode story screen. Every emission overwrites
 * the previous padding and margin, so the layout always follows the latest insets.
 */
package unnamed

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.velvoto.crucio.feature.story.basicmode.AppBasicModeStoryActivity
import com.velvoto.crucio.feature.story.story.StoryViewModel.StoryInsets
import kotlinx.coroutines.flow.FlowCollector

class BasicModeStoryInsetsCollector(
    private val activity: AppBasicModeStoryActivity
) : FlowCollector<StoryInsets> {
    override suspend fun emit(value: StoryInsets) {
        val windowInsets = value.windowInsets
        val bottom = windowInsets.bottom
        val top = windowInsets.top
        AppBasicModeStoryActivity.defaultFlags

        activity.binding.recyclerView.updatePadding(top = top, bottom = bottom)

        activity.binding.storyDetailCollection.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // For example, with a bottom inset of 40 px and dpToPx(36) returning 108, the margin
            // becomes 148 px.
            bottomMargin = bottom + dpToPx(36)
        }
    }
}
