/*
 * Flow collector that shows the profile balance in the payment page's bill section. Each emitted
 * value is cast to ProfileBalanceBean. When the fragment's bill component is bound, the balance
 * view gets the bean's getXyg value behind a fixed text prefix, or empty text when the bean is
 * null.
 */
package unnamed;

import com.velvoto.crucio.databinding.IncludeAugcCreatePaymentBillBinding;
import com.velvoto.crucio.feature.ugc_aiif.create.payment.AugcCreatePaymentBillComponent;
import com.velvoto.crucio.feature.ugc_aiif.create.payment.AugcCreatePaymentFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AugcPaymentBillCollector implements FlowCollector {
    public final AugcCreatePaymentFragment fragment;
    public AugcPaymentBillCollector(AugcCreatePaymentFragment augcCreatePaymentFragment) {
        this.fragment = augcCreatePaymentFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object eventEmitter, Continuation continuation) {
        ProfileBalanceBean profileBalanceBean = (ProfileBalanceBean)eventEmitter;
        AugcCreatePaymentBillComponent componentBinding = this.fragment.getBillComponent();
        // Emissions that arrive while the bill component is not bound are dropped, not queued, so
        // the view only catches up on the next emission.
        if(componentBinding.isBound()) {

            String string;
            IncludeAugcCreatePaymentBillBinding includeAugcCreatePaymentBillBinding = componentBinding.bindingValue();
            if(profileBalanceBean != null) {
                string = TextFormat.withPrefix(profileBalanceBean.getXyg(), "\u5c0f\u9c7c\u5e72\u4f59\u989d\uff1a");
            } else {
                string = "";
            }

            includeAugcCreatePaymentBillBinding.balanceView.setText(string);


        }
        return Unit.INSTANCE;
    }
}
