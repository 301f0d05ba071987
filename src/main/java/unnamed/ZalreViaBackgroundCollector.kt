/*
 * Repaints the activity's background view each time the flow emits true, and leaves it untouched
 * on false. When the story has a composite color, it builds a top-to-bottom three-color gradient
 * from that color. Each of those colors is blended under a translucent day or night tint. Without
 * a story color it falls back to a neutral theme color.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.ColorUtils
import com.velvoto.crucio.feature.ai_quest.ZalreViaContainerActivity
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3
import com.velvoto.theme.R
import kotlinx.coroutines.flow.FlowCollector

class ZalreViaBackgroundCollector(private val activity: ZalreViaContainerActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) return
        val storyBackground = activity.zalreViaViewModel.repository.composite.color

        if (storyBackground != null) {
            val resources = activity.resources
            // Translucent overlay blended over each gradient color, darker in night mode
            val overlayColor = if (DimenUtils.isNightMode(resources)) {
                0xD90F1312.toInt()
            } else {
                0xD9F9F9F9.toInt()
            }

            val colors = StoryDetailFragment3.createGradientColors(storyBackground)
            val gradientDrawable = GradientDrawable().apply {
                // Only the first three colors are read, so createGradientColors must return at least
                // three.
                setColors(IntArray(3) { index ->
                    ColorUtils.compositeColors(overlayColor, colors[index])
                })

                orientation = GradientDrawable.Orientation.TOP_BOTTOM
            }
            // The background is replaced on every true emission, so repeated emissions rebuild a
            // fresh gradient.
            activity.binding.backgroundView.background = gradientDrawable
        } else {
            activity.binding.backgroundView.setBackgroundResource(R.color.neutral1_daynight)
        }
    }
}
