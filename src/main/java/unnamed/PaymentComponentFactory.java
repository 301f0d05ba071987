/*
 * Function0 whose kind chooses what the payment fragment receives. Kind 0 closes the page and
 * returns Unit, kind 1 builds a new bill component, and any other value builds a new VIP
 * component. Each component gets a callback bound to the fragment.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc_aiif.create.payment.AugcCreatePaymentBillComponent;
import com.velvoto.crucio.feature.ugc_aiif.create.payment.AugcCreatePaymentFragment;
import com.velvoto.crucio.feature.ugc_aiif.create.payment.AugcCreatePaymentVipComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PaymentComponentFactory implements Function0 {
    public final byte kind;
    public final AugcCreatePaymentFragment fragment;

    public PaymentComponentFactory(AugcCreatePaymentFragment augcCreatePaymentFragment, byte kind) {
        this.kind = kind;
        this.fragment = augcCreatePaymentFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.fragment.closePage();
                return Unit.INSTANCE;
            }
            case 1: {
                // BillCallback is an inner class, so the callback keeps a reference to this
                // fragment.
                return new AugcCreatePaymentBillComponent(this.fragment.new BillCallback());
            }
            default: {
                return new AugcCreatePaymentVipComponent(this.fragment.new VipCallback());
            }
        }
    }
}
