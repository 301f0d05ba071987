/*
 * Handles a click by mode. Mode 0 asks the binder's callback to send the gift. Any other mode
 * opens a BuyXygFragmentDialog through DialogUtil.showIfAbsent, using the parent fragment manager
 * of the callback's fragment.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment;
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionGiftBinder;
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog;

public final class GiftBinderClickListener implements View.OnClickListener {
    public final byte mode;
    public final PayCollectionGiftBinder binder;

    public GiftBinderClickListener(PayCollectionGiftBinder payCollectionGiftBinder, byte mode) {
        this.mode = mode;
        this.binder = payCollectionGiftBinder;
    }

    @Override
    public final void onClick(View view) {
        byte mode = this.mode;
        PayCollectionGiftBinder payCollectionGiftBinder = this.binder;
        // Both branches cast binder.callback to GiftSendCallback, so the binder must hold a
        // callback of that type or any click throws ClassCastException.
        switch (mode) {
            case 0: {
                ((PayCollection2Fragment.GiftSendCallback)payCollectionGiftBinder.callback).sendGift();
                return;
            }
            default: {
                PayCollection2Fragment.GiftSendCallback callback = (PayCollection2Fragment.GiftSendCallback)payCollectionGiftBinder.callback;
                DialogUtil.showIfAbsent(BuyXygFragmentDialog.Companion.newInstance(null, true, null), BuyXygFragmentDialog.class, callback.getFragment().getParentFragmentManager());
                return;
            }
        }
    }
}
