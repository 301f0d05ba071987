package unnamed

import com.velvoto.crucio.feature.ai_chat.chat_character_profile.comment.AiChatCharacterCommentFragment
import kotlinx.coroutines.flow.FlowCollector

/** A comment removed elsewhere: drop it from the character comment list (handleReply, the view model's removal path). */
class CommentEventReceiver(private val fragment: AiChatCharacterCommentFragment) : FlowCollector<CommentRemoveEvent> {
    override suspend fun emit(value: CommentRemoveEvent) {
        fragment.commentViewModel.handleReply(value.commentUuid, value.topCommentUuid)
    }
}
