package unnamed

import android.graphics.Color
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The character's own profile colours (nameplate colour, page background colour): the name in the
 * header takes the nameplate colour, the page root the background colour. A missing or unreadable
 * colour leaves that view as it is.
 */
class AvatarColorCollector(
    private val fragment: AiChatCharacterProfileFragment
) : FlowCollector<Pair<String?, String?>> {
    override suspend fun emit(value: Pair<String?, String?>) {
        val binding = fragment.binding
        parse(value.first)?.let { binding.headerLayout.nameView.setTextColor(it) }
        parse(value.second)?.let { binding.root.setBackgroundColor(it) }
    }

    private fun parse(color: String?): Int? {
        if (color.isNullOrBlank()) return null
        val text = if (color.startsWith("#")) color else "#$color"
        return try {
            Color.parseColor(text)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
