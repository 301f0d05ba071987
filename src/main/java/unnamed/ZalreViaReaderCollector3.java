/*
 * Flow collector for the reader fragment that treats each emitted Unit as a signal to rebind the
 * view model's current data.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class ZalreViaReaderCollector3 implements FlowCollector {
    public final ZalreViaReaderFragment fragment;

    public ZalreViaReaderCollector3(ZalreViaReaderFragment zalreViaReaderFragment) {
        this.fragment = zalreViaReaderFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = (Unit) obj;
        ZalreViaReaderFragment zalreViaReaderFragment = this.fragment;
        // The continuation is passed on with false as the flag, so bindData may suspend this emit
        // call.
        Object result = zalreViaReaderFragment.bindData(zalreViaReaderFragment.getViewModel().getCurrentData(), false, continuation);
        // If bindData suspends, the COROUTINE_SUSPENDED marker is returned so the caller waits;
        // otherwise any result is replaced by Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
