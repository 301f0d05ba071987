/*
 * Flow collector that renders each emitted PayCollectionDetail into the fragment's two binders.
 * The top ranks list goes to topRankBinder and the whole detail goes to fansValueBinder, each
 * through a ViewBinderDispatcher. It returns Unit without suspending.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PayCollectionEmitter implements FlowCollector {
    public final PayCollection2Fragment fragment;

    public PayCollectionEmitter(PayCollection2Fragment payCollection2Fragment) {
        this.fragment = payCollection2Fragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        PayCollectionDetail payCollectionDetail = (PayCollectionDetail) obj;
        PayCollection2Fragment payCollection2Fragment = this.fragment;
        BaseBinder baseBinder = payCollection2Fragment.topRankBinder;
        List topRanks = payCollectionDetail.topRanks;
        // These getClass calls throw NullPointerException when the binder or the list is null,
        // before any dispatcher is built.
        baseBinder.getClass();
        topRanks.getClass();
        ViewBinderDispatcher dispatcher = new ViewBinderDispatcher(topRanks, baseBinder, (byte) 21);
        ViewBinding binding = baseBinder.getBinding();
        // The dispatcher runs only while the binder has a binding. Without one, this emission
        // leaves that binder untouched.
        if (binding != null) {
            dispatcher.invoke(binding);
        }
        BaseBinder baseBinder2 = payCollection2Fragment.fansValueBinder;
        baseBinder2.getClass();
        ViewBinderDispatcher dispatcher2 = new ViewBinderDispatcher(payCollectionDetail, baseBinder2, (byte) 19);
        ViewBinding binding2 = baseBinder2.getBinding();
        if (binding2 != null) {
            dispatcher2.invoke(binding2);
        }
        return Unit.INSTANCE;
    }
}
