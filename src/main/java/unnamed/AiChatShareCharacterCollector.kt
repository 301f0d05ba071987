package unnamed

import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeAiChatShareHeaderBinding
import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareFragment
import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareHeaderCardBinder
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the shared chat's character (the first of the list) in the header card of both share
 * images: its avatar and its name.
 */
class AiChatShareCharacterCollector(val f: AiChatShareFragment) : FlowCollector<List<AiCharacterBean>> {
    override suspend fun emit(value: List<AiCharacterBean>) {
        val character = value.firstOrNull() ?: return
        f.shortImageBinder.headerCardBinder.showCharacter(character)
        f.longImageBinder.headerCardBinder.showCharacter(character)
    }

    // Does nothing while the header view is not bound.
    private fun AiChatShareHeaderCardBinder.showCharacter(character: AiCharacterBean) {
        val viewBinding: IncludeAiChatShareHeaderBinding = binding ?: return
        viewBinding.avatarView.setImageURI(ApiUrl.Image.imageUrl(character.avatarImageUuid, headerSize))
        viewBinding.nameView.text = character.name
    }
}
