/*
 * Flow collector bound to an AiChatCharacterCommentFragment. For each emitted AddCommentComposite,
 * it passes the composite's comment entry to locateItem on the fragment's comment view model. The
 * emission then completes without suspending.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_character_profile.comment.AiChatCharacterCommentFragment;
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.comment.AiChatCharacterCommentViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CommentFragmentCollector implements FlowCollector {
    public final AiChatCharacterCommentFragment fragment;

    public CommentFragmentCollector(AiChatCharacterCommentFragment aiChatCharacterCommentFragment) {
        this.fragment = aiChatCharacterCommentFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Emitted values must be AddCommentComposite; any other type fails with
        // ClassCastException.
        AddCommentComposite addCommentComposite = (AddCommentComposite) obj;
        AiChatCharacterCommentFragment.Companion companion = AiChatCharacterCommentFragment.Companion;
        AiChatCharacterCommentViewModel commentViewModel = this.fragment.getCommentViewModel();
        commentViewModel.locateItem(addCommentComposite.getCommentEntry());
        // Returning Unit directly means emit never suspends the flow.
        return Unit.INSTANCE;
    }
}
