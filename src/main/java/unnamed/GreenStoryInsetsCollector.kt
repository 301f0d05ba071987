/*
 * Applies the story screen's window insets each time the view model emits them. The top and bottom
 * insets become the content view's vertical padding. The bottom view's bottom margin is set to the
 * bottom inset plus a fixed 36 spacing dimension, so it stays clear of the system bar.
 */
package unnamed

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.velvoto.crucio.feature.story.greenstory.GreenStoryActivity
import com.velvoto.crucio.feature.story.story.StoryViewModel
import kotlinx.coroutines.flow.FlowCollector
import li.etc.skycommons.R

internal class GreenStoryInsetsCollector(
    private val activity: GreenStoryActivity
) : FlowCollector<StoryViewModel.StoryInsets> {
    override suspend fun emit(value: StoryViewModel.StoryInsets) {
        val windowInsets = value.windowInsets
        val systemWindowInsetBottom: Int = windowInsets.bottom
        val systemWindowInsetTop: Int = windowInsets.top
        // Left and right padding are passed back unchanged, so only the vertical padding follows
        // the insets.
        activity.binding.contentView.setPadding(
            activity.binding.contentView.paddingLeft,
            systemWindowInsetTop,
            activity.binding.contentView.paddingRight,
            systemWindowInsetBottom
        )
        // The margin is assigned, not added to, so repeated emissions do not stack up.
        activity.binding.bottomView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin =
                systemWindowInsetBottom + DimenUtils.getDimensionPixelSize(
                    activity,
                    R.dimen.mtrl_space_36
                )
        }
    }
}
