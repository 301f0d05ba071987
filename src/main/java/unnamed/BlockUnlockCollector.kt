package unnamed

import com.velvoto.crucio.feature.story3.block.Story3BlockFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The story3 lock page follows the reader's theme (Story3ReaderViewModel.themeState): its title and
 * description sit on the reader's background, so they take that background's content colour and
 * stay readable in night mode and on coloured styles.
 */
class BlockUnlockCollector(private val fragment: Story3BlockFragment) : FlowCollector<ColorTheme3> {
    override suspend fun emit(value: ColorTheme3) {
        val color = Story3Colors.BackgroundColors.contentColor(value)
        fragment.binding.titleView.setTextColor(color)
        fragment.binding.descView.setTextColor(color)
    }
}
