package unnamed;

import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Removes each deleted comment from the discussion detail's list; the view model's handleReply
 * also lowers the discussion's comment count (MomentDetailEventCollector does the same for
 * moments).
 */
public final class DiscussCommentRemoveCollector implements FlowCollector {
    public final DiscussDetail2Fragment fragment;

    public DiscussCommentRemoveCollector(DiscussDetail2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        CommentRemoveEvent event = (CommentRemoveEvent) obj;
        this.fragment.getViewModel().handleReply(event.getCommentUuid(), event.getTopCommentUuid());
        return Unit.INSTANCE;
    }
}
