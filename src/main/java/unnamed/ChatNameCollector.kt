package unnamed

import androidx.core.view.isVisible
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Binds the group's members into the toolbar: the avatars of the first three active characters
 * (an avatar view without a member is hidden) and the member count.
 */
class ChatNameCollector(private val activity: AiChatGroupDetailActivity) : FlowCollector<AiChatInfoModel> {
    override suspend fun emit(value: AiChatInfoModel) {
        val binding = activity.toolbarBinder.binding ?: return
        val avatarSize = DimenUtils.dpToPx(32)
        listOf(binding.avatar1View, binding.avatar2View, binding.avatar3View).forEachIndexed { index, avatarView ->
            val character = value.activeCharacters.getOrNull(index)
            avatarView.isVisible = character != null
            if (character != null) {
                avatarView.setImageURI(ApiUrl.Image.buildUrlOn(character.avatarImageUuid, avatarSize))
            }
        }
        binding.chatGroupCountView.text = value.activeCharacters.size.toString()
    }
}
