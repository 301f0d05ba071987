/*
 * Wraps one of three UgcPreviewActivity actions as a no-argument function, chosen by the action
 * byte given at construction.
 */
package unnamed

import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter
import com.velvoto.crucio.feature.ugc.preview.UgcPreviewActivity

class UgcPreviewAction(
    private val activity: UgcPreviewActivity,
    private val action: Byte
) : Function0<Any> {
    override fun invoke(): Any {
        val activity = activity
        // Byte 0 returns a new StoryAdapter; 1 calls switchReadMode(1); any other byte, such as 5,
        // calls switchReadMode(2). Both mode switches return Unit.
        return when (action.toInt()) {
            0 -> {
                // Builds the preview story adapter from the activity's color theme
                val config = StoryAdapter.AdapterConfig(activity.colorTheme)
                config.showName = false
                config.footerMode = StoryAdapter.AdapterConfig.FOOTER_MODE_PREVIEW
                StoryAdapter(config)
            }
            1 -> {
                activity.switchReadMode(1)
                Unit
            }
            else -> {
                activity.switchReadMode(2)
                Unit
            }
        }
    }
}
