/*
 * Collects balance values from a flow and mirrors them into the payment dialog's balance TextView.
 * A null value hides the view, and updates happen only while the dialog has a view lifecycle.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CoinBalanceCollector implements FlowCollector {
    public final AiChatCardPaymentDialog dialog;

    public CoinBalanceCollector(AiChatCardPaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        ProfileBalanceBean balanceBean = (ProfileBalanceBean) value;
        AiChatCardPaymentDialog.Companion companion = AiChatCardPaymentDialog.Companion;
        AiChatCardPaymentDialog dialog = this.dialog;
        // Skips the update when the dialog has no view lifecycle, so the binding is never read
        // while no view exists.
        if (FragmentViewBindingKt.hasViewLifecycle(dialog)) {
            TextView textView = dialog.getBinding().xygBalanceView;
            if (balanceBean == null) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                // Shows the balance from getXyg after a fixed label prefix.
                textView.setText("小鱼干余额：" + balanceBean.getXyg());
            }
        }
        // Returns Unit directly, so emit never suspends.
        return Unit.INSTANCE;
    }
}
