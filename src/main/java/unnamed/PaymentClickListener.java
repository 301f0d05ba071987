/*
 * Sends clicks on the payment screen either to the activity's back dispatcher, for action 0, or to
 * the fragment's `startPayment`, for any other action.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ugc_aiif.create.payment.AugcCreatePaymentFragment;


public final class PaymentClickListener implements View.OnClickListener {
    public final AugcCreatePaymentFragment fragment;
    public final byte action;

    public PaymentClickListener(AugcCreatePaymentFragment fragment, byte action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        byte action = this.action;
        AugcCreatePaymentFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                // Going through the dispatcher lets registered back callbacks run before the
                // activity's default back handling.
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            default: {
                // Every code other than 0 starts payment, so a wrong code triggers a payment
                // rather than doing nothing.
                fragment.startPayment();
                return;
            }
        }
    }
}
