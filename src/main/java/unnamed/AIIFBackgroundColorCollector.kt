/*
 * When the flow emits true, paints the activity's background view with a top-to-bottom gradient of
 * three stops derived from the story's color id, each stop composited with an overlay color chosen
 * by night mode. Without a color id, it falls back to a neutral day/night color resource instead.
 * A false emission leaves the background unchanged.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.ColorUtils
import com.velvoto.crucio.feature.ai_if.reader.AIIFContainerActivity
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3
import com.velvoto.theme.R
import kotlinx.coroutines.flow.FlowCollector

class AIIFBackgroundColorCollector(@JvmField val activity: AIIFContainerActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            val colorId = activity.viewModel.repository.storyModel.color
            if (colorId != null) {
                // The overlay differs between night and day mode, and compositeColors lays it over
                // each of the first three gradient colors.
                val optionColor = if (DimenUtils.isNightMode(activity.resources)) {
                    -653323502
                } else {
                    -637928967
                }

                val colors = StoryDetailFragment3.createGradientColors(colorId) // 此处是功能复用，而不是跳转。不需要跳转
                // Assumes createGradientColors returns at least three colors; fewer throws
                // IndexOutOfBoundsException.
                val gradientColorArray = IntArray(3) { index ->
                    ColorUtils.compositeColors(optionColor, colors[index])
                }

                // Every true emission installs a new drawable, replacing whatever background was
                // set before.
                activity.binding.backgroundView.background = GradientDrawable().apply {
                    this.colors = gradientColorArray
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM
                }
            } else {
                activity.binding.backgroundView.setBackgroundResource(R.color.neutral1_daynight)
            }
        }
    }
}
