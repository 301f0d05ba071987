/*
 * Flow collector that, for each emitted fan value, rewrites the month-ticket line of a
 * pay-collection fragment from that value and the ticket count currently held in the fragment's
 * view model state.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludePayCollectionMonthTicketBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class MonthTicketCollector implements FlowCollector {
    public final PayCollection2Fragment fragment;

    public MonthTicketCollector(PayCollection2Fragment payCollection2Fragment) {
        this.fragment = payCollection2Fragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        int fanValue = ((Number) obj).intValue();
        PayCollection2Fragment payCollection2Fragment = this.fragment;
        BaseBinder baseBinder = payCollection2Fragment.getMonthTicketBinder();
        // The count is read from the state at emission time, so the text pairs the newest fan
        // value with whatever count is current at that moment.
        int ticketCount = ((Number) payCollection2Fragment.getViewModel().getMouthTicketCountState().getValue()).intValue();
        baseBinder.getClass();
        ViewBinding viewBinding = baseBinder.getBinding();
        // With no binding the text is left unchanged, but the emission still completes normally
        // with Unit.
        if (viewBinding != null) {
            ((IncludePayCollectionMonthTicketBinding) viewBinding).monthTicketGetValueView.setText(MiscHelpers.concatInts(ticketCount, fanValue, "投", "张月票，你获得", "粉丝值"));
            Unit unit = Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
