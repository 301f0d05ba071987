/*
 * Collects each list emitted by a flow and hands it to the captured Story3BlockFragment's unlock
 * adapter through submitList. emit returns Unit directly, so it never suspends and does not use
 * the continuation.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.block.Story3BlockFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Story3BlockFlowCollector implements FlowCollector {
    public final Story3BlockFragment fragment;

    public Story3BlockFlowCollector(Story3BlockFragment story3BlockFragment) {
        this.fragment = story3BlockFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        List list = (List) value;
        this.fragment.getUnlockAdapter().submitList(list);
        return Unit.INSTANCE;
    }
}
