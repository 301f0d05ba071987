/*
 * Receives chat messages from a flow and, only while the dialogue comment tab's view model reports
 * ready, applies each one to the header binder's view binding through an ActionFunction of kind
 * 28. Messages that arrive while the view model is not ready are dropped rather than kept for
 * later. emit returns Unit directly and never suspends.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabFragment;
import com.velvoto.crucio.feature.story3.dialogue_comment.binder.Story3DialogueCommentHeaderBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CommentHeaderCollector implements FlowCollector {
    public final Story3DialogueCommentTabFragment fragment;

    public CommentHeaderCollector(Story3DialogueCommentTabFragment story3DialogueCommentTabFragment) {
        this.fragment = story3DialogueCommentTabFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ChatMessage chatMessage = (ChatMessage) obj;
        Story3DialogueCommentTabFragment story3DialogueCommentTabFragment = this.fragment;
        Story3DialogueCommentTabFragment.Companion companion = Story3DialogueCommentTabFragment.Companion;
        if (story3DialogueCommentTabFragment.getViewModel().isReady()) {
            BaseBinder story3DialogueCommentHeaderBinder = (Story3DialogueCommentHeaderBinder) story3DialogueCommentTabFragment.headerBinderLazy.getValue();
            ActionFunction action = new ActionFunction(chatMessage, story3DialogueCommentHeaderBinder, (byte) 28);

            ViewBinding viewBinding = story3DialogueCommentHeaderBinder.getBinding();
            // A null binding means this message is not applied, and nothing here retries it.
            if (viewBinding != null) {
                action.invoke(viewBinding);
            }
        }
        return Unit.INSTANCE;
    }
}
