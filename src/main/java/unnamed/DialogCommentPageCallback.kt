/*
 * Serves as a single function-type callback for the comment page. The byte type, fixed at
 * construction, decides how the untyped argument is cast and applied to the fragment. A section
 * index sets the header title. A color theme recolors the header and empty view and refreshes the
 * adapter. Any other argument is cast to counts and handed to the view model.
 */
package unnamed

import com.velvoto.crucio.feature.story.dialog_comment2.comments.DialogCommentPage2Fragment
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.theme.R
import androidx.core.content.ContextCompat

class DialogCommentPageCallback(val commentPageFragment: DialogCommentPage2Fragment, val type: Byte) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        commentPageFragment.apply {
            when(type) {
                TYPE_SECTION -> {
                    // The caller must pass an Int for this type, because a mismatched argument
                    // makes the cast throw.
                    val section = obj as Int
                    binding.headerBar.titleButton.text = adapter.getSectionTitle(section)
                }
                TYPE_COLOR_THEME -> {
                    val colorTheme = obj as ColorTheme
                    // getTextColor's result is passed as setColors' second argument, with
                    // theme_text_60 as the first.
                    val backgroundColorRes = StoryResource2.BubbleColorResolver.getTextColor(binding.root.context, colorTheme)
                    val textColor = ContextCompat.getColor(binding.root.context, R.color.theme_text_60)
                    binding.headerBar.titleButton.setColors(textColor, backgroundColorRes)
                    binding.emptyView.applyThemeToInflatedViews()

                    // 主题变化时刷新全部条目
                    if (adapter.colorTheme != colorTheme) {
                        adapter.colorTheme = colorTheme
                        adapter.notifyItemRangeChanged(0, adapter.itemCount, 999)
                    }
                }
                else -> {
                    val content = obj as DialogCommentCounts
                    viewModel.updateCounts(content)
                }
            }
        }
    }
}

private const val TYPE_SECTION: Byte = 0
private const val TYPE_COLOR_THEME: Byte = 1
