/*
 * Flow collector that, for each month ticket response, builds a BlockAction from its expiry time
 * and applies it to the month ticket binder's view binding.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PayCollectionStateCollector implements FlowCollector {

    public final PayCollection2Fragment fragment;

    public PayCollectionStateCollector(PayCollection2Fragment payCollection2Fragment) {
        this.fragment = payCollection2Fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Throws ClassCastException for any other emitted type.
        CollectionMonthTicketResponse resp = (CollectionMonthTicketResponse) obj;
        BaseBinder binder = this.fragment.getMonthTicketBinder();
        BlockAction action = new BlockAction(resp.getExpireTime(), (byte) 5);
        ViewBinding viewBinding = binder.getBinding();
        // With no binding, the emission is dropped, not kept for later.
        if (viewBinding != null) {
            action.invoke(viewBinding);
        }
        return Unit.INSTANCE;
    }
}
