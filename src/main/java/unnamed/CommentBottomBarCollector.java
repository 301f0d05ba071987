/*
 * Collects a flow of triples and applies each one to the comment tab fragment's bottom bar. Each
 * triple is unpacked into a string, a chat message and a context model. These are wrapped in a
 * BindingAction and run against the bottom bar binder's view binding. Emissions that arrive while
 * that binder has no binding are dropped, not queued.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabFragment;
import com.velvoto.crucio.feature.story3.dialogue_comment.binder.Story3DialogueCommentBottomBarBinder;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CommentBottomBarCollector implements FlowCollector {
    public final Story3DialogueCommentTabFragment fragment;

    public CommentBottomBarCollector(final Story3DialogueCommentTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(final Object o, final Continuation continuation) {
        // Each emitted value must be a Triple of String, ChatMessage and Story3ContextModel in
        // that order, or a cast throws ClassCastException. Null components pass through the casts
        // unchanged.
        final Triple triple = (Triple)o;
        final String s = (String)triple.component1();
        final ChatMessage chatMessage = (ChatMessage)triple.component2();
        final Story3ContextModel commentItemData = (Story3ContextModel)triple.component3();
        final Story3DialogueCommentTabFragment.Companion companion = Story3DialogueCommentTabFragment.Companion;
        // The binder is fetched from the fragment on every emission rather than kept in this
        // collector.
        final BaseBinder binder = (Story3DialogueCommentBottomBarBinder)this.fragment.bottomBarBinder.getValue();
        // The argument order differs from the triple's order: the string comes first, then the
        // context model, then the chat message.
        final BindingAction action = new BindingAction(s, commentItemData, chatMessage, (byte)18);
        // the update is applied only while the binder holds a view binding
        final ViewBinding binding = binder.getBinding();
        if (binding != null) {
            action.invoke(binding);
        }
        // The continuation is never used, so this collector never suspends and each emission
        // completes before emit returns.
        return Unit.INSTANCE;
    }
}
