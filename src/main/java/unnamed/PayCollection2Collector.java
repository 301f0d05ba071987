/*
 * Refreshes the fragment's month-ticket binder view for each emitted collection value. It does
 * this by running a ViewBinderDispatcher built from the value, the binder and byte 20.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PayCollection2Collector implements FlowCollector {

    public final PayCollection2Fragment fragment;

    public PayCollection2Collector(PayCollection2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        CollectionBean collection2 = (CollectionBean) value;
        BaseBinder baseBinder = this.fragment.getMonthTicketBinder();
        // These getClass() calls null-check the binder and the value, so a null emission throws
        // NullPointerException.
        baseBinder.getClass();
        collection2.getClass();
        ViewBinderDispatcher updateAction = new ViewBinderDispatcher(collection2, baseBinder, (byte) 20);
        ViewBinding binding = baseBinder.getBinding();
        // A null binding drops the update; it is not kept for later.
        if (binding != null) {
            updateAction.invoke(binding);
        }
        return Unit.INSTANCE;
    }
}
