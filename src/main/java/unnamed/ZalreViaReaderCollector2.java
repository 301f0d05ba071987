/*
 * On each Unit emitted, calls the fragment's view model fetch with the uuid of the repository
 * state's current detail and true, and passes on whether that call suspended.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class ZalreViaReaderCollector2 implements FlowCollector {
    public final ZalreViaReaderFragment fragment;

    public ZalreViaReaderCollector2(ZalreViaReaderFragment zalreViaReaderFragment) {
        this.fragment = zalreViaReaderFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object event, Continuation continuation) {
        // Only checks the event type. The value is not used.
        Unit unit = (Unit) event;
        // The uuid is read from the repository state at each emission, so it follows the latest
        // detail.
        Object j = this.fragment.getViewModel().fetch(this.fragment.getRepository().getState().detail.uuid, true, continuation);

        // If fetch suspends, it returns the COROUTINE_SUSPENDED marker, which must be passed up so
        // the coroutine can resume later. Otherwise emit completes with Unit.
        return j == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? j : Unit.INSTANCE;
    }
}
