/*
 * Collects an integer flow for the pay collection screen and writes each emitted count as text
 * into the month-ticket count view.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludePayCollectionMonthTicketBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment;

import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class MonthTicketCountCollector implements FlowCollector {
    public final PayCollection2Fragment fragment;

    public MonthTicketCountCollector(PayCollection2Fragment payCollection2Fragment) {
        this.fragment = payCollection2Fragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        IncludePayCollectionMonthTicketBinding includePayCollectionMonthTicketBinding;
        // Each emitted value must be a Number; for example, 12 is shown as the text 12.
        int intValue = ((Number) obj).intValue();
        BaseBinder monthTicketBinder = this.fragment.getMonthTicketBinder();
        // Throws NullPointerException if the fragment has no month-ticket binder, and that
        // exception leaves emit and reaches the collecting coroutine.
        Objects.requireNonNull(monthTicketBinder);
        ViewBinding viewBinding = monthTicketBinder.getBinding();
        // A null binding skips the update silently; that value is then neither shown nor kept for
        // later.
        if (viewBinding != null && (includePayCollectionMonthTicketBinding = (IncludePayCollectionMonthTicketBinding) viewBinding) != null) {
            includePayCollectionMonthTicketBinding.monthTicketCountView.setText(String.valueOf(intValue));
        }
        return Unit.INSTANCE;
    }
}
