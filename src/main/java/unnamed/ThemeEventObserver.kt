package unnamed

import androidx.lifecycle.Observer
import com.velvoto.crucio.feature.story.story.StoryActivity
import com.velvoto.crucio.feature.story.story.tools.ColorTheme

/**
 * A colour theme saved from the reader's settings becomes the reader's tool state, which the
 * block, chapter and guide screens observe (StoryViewModel.toolLiveData).
 */
class ThemeEventObserver(private val activity: StoryActivity) : Observer<ColorTheme> {
    override fun onChanged(value: ColorTheme) {
        activity.storyViewModel.updateTool(value)
    }
}
