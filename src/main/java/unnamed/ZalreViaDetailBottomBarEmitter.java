/*
 * Pushes each Boolean emitted by a flow into the fragment's bottom bar through
 * updateSubscribeState.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_quest.detail.ZalreViaDetailFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ZalreViaDetailBottomBarEmitter implements FlowCollector {
    public final ZalreViaDetailFragment fragment;

    public ZalreViaDetailBottomBarEmitter(ZalreViaDetailFragment zalreViaDetailFragment) {
        this.fragment = zalreViaDetailFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // emit never suspends: it returns Unit right after the update, so the next value is
        // collected at once. A null value would fail unboxing.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        this.fragment.getBottomBarComponent().updateSubscribeState(booleanValue);
        return Unit.INSTANCE;
    }
}
