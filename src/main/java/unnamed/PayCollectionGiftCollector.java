/*
 * Feeds each list emitted by a flow straight into the pay collection fragment's gift adapter,
 * replacing what it shows.
 */
package unnamed;

import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment;
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionGiftBinder;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PayCollectionGiftCollector implements FlowCollector {
    public final PayCollection2Fragment fragment;

    public PayCollectionGiftCollector(PayCollection2Fragment payCollection2Fragment) {
        this.fragment = payCollection2Fragment;
    }
    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        List list = (List) obj;
        PayCollectionGiftBinder payCollectionGiftBinder = this.fragment.getGiftBinder();
        payCollectionGiftBinder.getClass();
        // These getClass calls act as null checks: a null binder or list throws
        // NullPointerException before the adapter is touched.
        list.getClass();
        payCollectionGiftBinder.adapter.submitList(list);
        return Unit.INSTANCE;
    }
}
