package unnamed

import com.velvoto.crucio.feature.story3.detail.Story3DetailFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Paints the story detail page (shown over the reader) in the reader theme's background colour, as
 * the reader window (Story3ThemeCollector) and the dialogue comment panel take it, so the page follows
 * the reader's colour style and night mode.
 */
class Story3DetailThemeCollector(private val fragment: Story3DetailFragment) : FlowCollector<ColorTheme3> {
    override suspend fun emit(value: ColorTheme3) {
        fragment.binding.root.setBackgroundColor(Story3Colors.BackgroundColors.color(fragment.requireContext(), value))
    }
}
