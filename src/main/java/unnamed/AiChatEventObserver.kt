package unnamed

import androidx.lifecycle.Observer
import com.velvoto.crucio.feature.story.story.StoryActivity

/**
 * StoryViewModel.aiChatEvent shows (true) or hides (false) the bottom bar's AI chat panel, which
 * binds the story's author character when shown.
 */
class AiChatEventObserver(private val activity: StoryActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        activity.bottomBarComponent.aiChatComponent.setAiChatVisible(value, false)
    }
}
