/*
 * Collects add-comment results and, for each one, asks the discussion detail fragment's view model
 * to locate the comment entry that the result carries.
 */
package unnamed;

import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DiscussDetailStateCollector implements FlowCollector {
    public final DiscussDetail2Fragment fragment;

    public DiscussDetailStateCollector(DiscussDetail2Fragment discussDetail2Fragment) {
        this.fragment = discussDetail2Fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        AddCommentComposite addCommentComposite = (AddCommentComposite) obj;
        DiscussDetail2Fragment.Companion launcher = DiscussDetail2Fragment.Companion;
        // emit runs to completion without suspending and returns Unit, so the flow goes straight
        // on to its next value.
        this.fragment.getViewModel().locateItem(addCommentComposite.getCommentEntry());
        return Unit.INSTANCE;
    }
}
