package unnamed

import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps the profile pager in step with the selected page index (as AiChatProfileCollector does for the
 * single profile): skips when already on the page, switches without animation otherwise.
 */
class SelectedIndexCollector(private val fragment: AiChatCharacterProfileFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val viewPager = fragment.binding.viewPager
        if (viewPager.currentItem != value) {
            viewPager.setCurrentItem(value, false)
        }
    }
}
