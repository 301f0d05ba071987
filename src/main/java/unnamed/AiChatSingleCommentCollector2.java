/*
 * Collects AddCommentComposite values from a flow. For each one it asks the fragment's comment
 * view model to locate the comment entry that the value carries.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_single_profile.comment.AiChatSingleCommentFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatSingleCommentCollector2 implements FlowCollector {
    public final AiChatSingleCommentFragment fragment;

    public AiChatSingleCommentCollector2(AiChatSingleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object item, Continuation continuation) {
        // The cast throws ClassCastException if the flow emits any other type.
        AddCommentComposite addCommentComposite = (AddCommentComposite) item;
        AiChatSingleCommentFragment.Companion companion = AiChatSingleCommentFragment.Companion;
        this.fragment.getCommentViewModel().locateItem(addCommentComposite.getCommentEntry());
        return Unit.INSTANCE;
    }
}
