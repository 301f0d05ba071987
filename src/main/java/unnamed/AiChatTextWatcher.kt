package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.velvoto.crucio.databinding.IncludeStoryBottomAiChatLayoutBinding

/**
 * Keeps the AI chat send button in step with the input: enabled only for non-blank text (the same
 * rule StoryActivity applies when it wires the input).
 */
class AiChatTextWatcher(private val binding: IncludeStoryBottomAiChatLayoutBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        binding.sendView.isEnabled = (s?.trim()?.toString() ?: "").isNotEmpty()
    }
}
