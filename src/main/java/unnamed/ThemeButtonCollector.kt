/*
 * Recolors the fragment's editor layout each time a ColorTheme3 value is collected from a flow.
 */
package unnamed

import androidx.core.content.ContextCompat
import com.velvoto.crucio.feature.story3.dialogue_comment.comments.Story3DialogueCommentPageFragment
import com.velvoto.theme.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * 按钮颜色样式
 */
class ThemeButtonCollector(
    private val fragment: Story3DialogueCommentPageFragment,
) : FlowCollector<ColorTheme3> {
    override suspend fun emit(value: ColorTheme3) {
        // Only the surface color follows the emitted theme; the text color is a fixed theme
        // resource, both resolved with the binding root's context.
        fragment.getBinding().editorLayout.root.setThemeColors(
            ContextCompat.getColor(fragment.getBinding().root.context, R.color.theme_text_60),
            Story3Colors.SurfaceColors.surfaceColor(fragment.getBinding().root.context, value)
        )
    }
}
