/*
 * Sends a click on the payment component to one of its callback's two functions, chosen by mode.
 * The component's state is read at click time, not at construction.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment.ClickListener;
import com.velvoto.crucio.feature.milerex.detail.component.MilerexDetailPaymentComponent;

/**
 * Two modes. 0 invokes the callback's secondListener, and any other value passes a product to its
 * listener. callback must be a MilerexDetailFragment.ClickListener, or the cast throws.
 */
public final class PaymentClickListener3 implements View.OnClickListener {
    public final byte mode;
    public final MilerexDetailPaymentComponent component;

    public PaymentClickListener3(MilerexDetailPaymentComponent milerexDetailPaymentComponent, byte b) {
        this.mode = b;
        this.component = milerexDetailPaymentComponent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.mode;
        MilerexDetailPaymentComponent milerexDetailPaymentComponent = this.component;

        switch (b) {
            case 0:
                // getCallback is cast on each click, so a callback of another type fails only when
                // clicked.
                ClickListener clickListener = (ClickListener) milerexDetailPaymentComponent.getCallback();
                clickListener.secondListener.invoke();
                return;
            default:
                // A cached product takes priority. The view model's selected product is used only
                // when none is cached, and if neither exists the click does nothing.
                MilerexProductBean milerexProductBean = milerexDetailPaymentComponent.getCachedProduct();
                if (milerexProductBean == null) {
                    milerexProductBean = milerexDetailPaymentComponent.getViewModel().getSelectedProduct();
                }
                if (milerexProductBean != null) {
                    ClickListener clickListener2 = (ClickListener) milerexDetailPaymentComponent.getCallback();
                    clickListener2.listener.invoke(milerexProductBean);
                    return;
                }
                return;
        }
    }
}
