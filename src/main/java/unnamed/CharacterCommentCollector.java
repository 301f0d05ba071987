/*
 * Collects comment like events from a flow and passes each event's comment uuid and like state to
 * handleAction on the fragment's comment view model.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_character_profile.comment.AiChatCharacterCommentFragment;
import com.velvoto.crucio.feature.comment2.thread.CommentThreadViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CharacterCommentCollector implements FlowCollector {
    public final AiChatCharacterCommentFragment fragment;

    public CharacterCommentCollector(AiChatCharacterCommentFragment aiChatCharacterCommentFragment) {
        this.fragment = aiChatCharacterCommentFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Any emitted value that is not a CommentLikeEvent throws ClassCastException here.
        CommentLikeEvent commentLikeEvent = (CommentLikeEvent) obj;
        AiChatCharacterCommentFragment.Companion companion = AiChatCharacterCommentFragment.Companion;
        // The view model is fetched from the fragment on every event, not cached.
        CommentThreadViewModel commentViewModel = this.fragment.getCommentViewModel();
        commentViewModel.handleAction(commentLikeEvent.commentUuid, commentLikeEvent.likeState);
        // Returning Unit without suspending lets the flow go on to the next event right away.
        return Unit.INSTANCE;
    }
}
