/*
 * Collects list emissions from a flow and hands each one to the subscribe fragment's recommend
 * adapter through submitList. A value that is not a List fails the cast with ClassCastException.
 */
package unnamed;

import com.velvoto.crucio.feature.index2.ui.Index2CategorySubscribeFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SubscribeRecommendCollector implements FlowCollector {
    public final Index2CategorySubscribeFragment fragment;

    public SubscribeRecommendCollector(Index2CategorySubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        List list = (List) value;
        Index2CategorySubscribeFragment.Companion companion = Index2CategorySubscribeFragment.Companion;
        this.fragment.getRecommendAdapter().submitList(list);
        return Unit.INSTANCE;
    }
}
