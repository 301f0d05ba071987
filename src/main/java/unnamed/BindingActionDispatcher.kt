package unnamed

import androidx.core.content.ContextCompat
import com.velvoto.crucio.databinding.IncludeStoryDialogCommentTabBinding
import com.velvoto.theme.R

/**
 * Shared one-argument lambda over a view binding; [kind] selects the case. 21 restyles the story
 * dialogue-comment tab bar after a colour-theme change (ActionDispatcher5 6): each tab and its
 * count take the selected colour while activated and the normal text colour otherwise, the two
 * colours the tab-state collector gives them.
 */
class BindingActionDispatcher(private val kind: Byte) : (Any?) -> Unit {
    constructor(kind: Int) : this(kind.toByte())

    override fun invoke(p: Any?) {
        when (kind.toInt()) {
            21 -> {
                val binding = p as IncludeStoryDialogCommentTabBinding
                val context = binding.root.context
                val normalColor = ContextCompat.getColor(context, R.color.theme_text_80)
                val selectedColor = ContextCompat.getColor(context, R.color.accent1)
                val commentColor = if (binding.commentTabView.isActivated) selectedColor else normalColor
                val audioColor = if (binding.audioTabView.isActivated) selectedColor else normalColor
                binding.commentTabView.setTextColor(commentColor)
                binding.commentTabCountView.setTextColor(commentColor)
                binding.audioTabView.setTextColor(audioColor)
                binding.audioTabCountView.setTextColor(audioColor)
            }
            else -> throw UnsupportedOperationException("BindingActionDispatcher kind $kind")
        }
    }
}
