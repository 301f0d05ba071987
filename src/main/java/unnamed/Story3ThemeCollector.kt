package unnamed

import com.velvoto.crucio.feature.story3.reader.Story3Activity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Paints the story reader's window in the background colour of each theme it is given, so the
 * area behind the list follows the reader's colour style and night mode.
 */
class Story3ThemeCollector(private val activity: Story3Activity) : FlowCollector<ColorTheme3> {
    override suspend fun emit(value: ColorTheme3) {
        activity.window.decorView.setBackgroundColor(Story3Colors.BackgroundColors.color(activity, value))
    }
}
