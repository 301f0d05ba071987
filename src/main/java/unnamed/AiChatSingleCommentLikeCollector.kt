package unnamed

import com.velvoto.crucio.feature.ai_chat.chat_single_profile.comment.AiChatSingleCommentFragment
import kotlinx.coroutines.flow.FlowCollector

/** A comment liked elsewhere: apply the like state to this page's item (as CommentThreadCollector does). */
class AiChatSingleCommentLikeCollector(private val fragment: AiChatSingleCommentFragment) : FlowCollector<CommentLikeEvent> {
    override suspend fun emit(value: CommentLikeEvent) {
        fragment.commentViewModel.handleAction(value.commentUuid, value.likeState)
    }
}
