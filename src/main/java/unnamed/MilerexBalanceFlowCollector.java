/*
 * Shows each emitted balance in the payment dialog's balance text view. A null bean hides the
 * view; otherwise the view is shown with the xyg amount. Emissions that arrive while the dialog
 * has no view lifecycle change nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velvoto.crucio.feature.milerex.dialog.MilerexPaymentDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class MilerexBalanceFlowCollector implements FlowCollector {
    public final MilerexPaymentDialog fragment;

    public MilerexBalanceFlowCollector(MilerexPaymentDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        ProfileBalanceBean profileBalanceBean = (ProfileBalanceBean) o;
        MilerexPaymentDialog.Companion companion = MilerexPaymentDialog.Companion;
        MilerexPaymentDialog milerexPaymentDialog = this.fragment;
        milerexPaymentDialog.getClass();

        // The binding is read only inside this check, so emissions outside the view's lifetime are
        // dropped, not queued.
        if (FragmentViewBindingKt.hasViewLifecycle(milerexPaymentDialog)) {
            TextView profileBalanceTv = milerexPaymentDialog.getBinding().balanceView;
            // A null bean sets GONE. A later non-null bean restores VISIBLE and sets text such as
            // "小鱼干余额：12" for an xyg of 12.
            if (profileBalanceBean == null) {
                profileBalanceTv.getClass();
                profileBalanceTv.setVisibility(View.GONE);
            } else {
                profileBalanceTv.getClass();
                profileBalanceTv.setVisibility(View.VISIBLE);
                profileBalanceTv.setText("小鱼干余额：" + profileBalanceBean.getXyg());
            }
        }

        return Unit.INSTANCE;
    }
}
