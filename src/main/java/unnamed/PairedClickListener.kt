package unnamed

import android.view.View
import com.velvoto.crucio.databinding.IncludeStoryAutoReadBinding
import com.velvoto.crucio.databinding.IncludeStoryBottomAiChatLayoutBinding
import com.velvoto.crucio.feature.story.story.component.StoryAutoReadComponent
import com.velvoto.crucio.feature.story.story.component.StoryBottomBarAiChatComponent

// Shared click listener over two captured values; `type` selects what they are and what a click does.
class PairedClickListener(
    val first: Any?,
    val second: Any?,
    val type: Byte,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type.toInt()) {
            20 -> {
                // The auto-read panel's collapse arrow: folds the speed row away or opens it again.
                val component = first as StoryAutoReadComponent
                val binding = second as IncludeStoryAutoReadBinding
                component.setExpanded(binding.contentView.visibility != View.VISIBLE)
            }
            else -> {
                // The AI chat bar's close button: hides the bar and leaves the text input.
                first as IncludeStoryBottomAiChatLayoutBinding
                (second as StoryBottomBarAiChatComponent).setAiChatVisible(false, true)
            }
        }
    }
}
