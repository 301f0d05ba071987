/*
 * Flow collector that passes each emitted comment event to the single-profile comment fragment's
 * view model. It calls handleReply with the event's comment UUID and top-comment UUID, then
 * returns Unit so collection goes on.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_single_profile.comment.AiChatSingleCommentFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatSingleCommentCollector implements FlowCollector {
    public final AiChatSingleCommentFragment fragment;

    public AiChatSingleCommentCollector(AiChatSingleCommentFragment aiChatSingleCommentFragment) {
        this.fragment = aiChatSingleCommentFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // The cast throws ClassCastException if the flow emits anything other than a
        // CommentRemoveEvent.
        CommentRemoveEvent event = (CommentRemoveEvent) obj;
        AiChatSingleCommentFragment.Companion companion = AiChatSingleCommentFragment.Companion;
        this.fragment.getCommentViewModel().handleReply(event.getCommentUuid(), event.getTopCommentUuid());
        return Unit.INSTANCE;
    }
}
