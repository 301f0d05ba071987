/*
 * Forwards each DialogBean emitted by a flow to the fragment's tab view model through
 * updateDialog. It returns Unit without suspending.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.dialogue_comment.comments.Story3DialogueCommentPageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DialogueCommentCollector2 implements FlowCollector {
    public final Story3DialogueCommentPageFragment fragment;

    public DialogueCommentCollector2(Story3DialogueCommentPageFragment story3DialogueCommentPageFragment) {
        this.fragment = story3DialogueCommentPageFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        DialogBean dialog = (DialogBean) obj;
        // getValue on the lazy creates the view model on first access and reuses it after that.
        this.fragment.tabViewModelLazy.getValue().updateDialog(dialog);
        return Unit.INSTANCE;
    }
}
