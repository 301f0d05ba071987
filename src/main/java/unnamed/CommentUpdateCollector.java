package unnamed;

import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Forwards each comment like event's uuid and like state to the discussion detail's view model,
 * as CommentThreadCollector does for the story comment page.
 */
public final class CommentUpdateCollector implements FlowCollector {
    public final DiscussDetail2Fragment fragment;

    public CommentUpdateCollector(DiscussDetail2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation $completion) {
        CommentLikeEvent event = (CommentLikeEvent) value;
        this.fragment.getViewModel().handleAction(event.commentUuid, event.likeState);
        return Unit.INSTANCE;
    }
}
