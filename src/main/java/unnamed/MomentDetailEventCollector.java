/*
 * Collects CommentRemoveEvent values from a flow and passes each event's comment uuid and top
 * comment uuid to the fragment view model's handleReply, then returns Unit.INSTANCE without
 * suspending. Any other value type throws ClassCastException.
 */
package unnamed;

import com.velvoto.crucio.feature.moment.detail2.MomentDetailFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class MomentDetailEventCollector implements FlowCollector {

    public final MomentDetailFragment fragment;

    public MomentDetailEventCollector(MomentDetailFragment momentDetailFragment) {
        this.fragment = momentDetailFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        CommentRemoveEvent commentRemoveEvent = (CommentRemoveEvent) obj;
        MomentDetailFragment.Companion companion = MomentDetailFragment.Companion;
        this.fragment.getViewModel().handleReply(commentRemoveEvent.getCommentUuid(), commentRemoveEvent.getTopCommentUuid());
        return Unit.INSTANCE;
    }
}
