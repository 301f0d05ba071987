/*
 * Click handler for the VIP guide dialog. Action 0 just dismisses it. Any other action first shows
 * a VIP payment dialog in the same parent fragment manager, then dismisses the guide.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog;
import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterVipGuideDialog;

public final class UgcVipGuideClickListener implements View.OnClickListener {
    public final byte action;
    public final UgcCharacterVipGuideDialog dialog;

    public UgcVipGuideClickListener(UgcCharacterVipGuideDialog dialog, byte index) {
        this.action = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        byte action = this.action;
        UgcCharacterVipGuideDialog dialog = this.dialog;
        switch (action) {
            case 0: {
                UgcCharacterVipGuideDialog.Companion companion = UgcCharacterVipGuideDialog.Companion;
                // dismissAllowingStateLoss does not throw when the host state has already been
                // saved.
                dialog.dismissAllowingStateLoss();
                break;
            }
            default: {
                UgcCharacterVipGuideDialog.Companion companion = UgcCharacterVipGuideDialog.Companion;
                int defaultValue = DialogShowKt.defaultValue;
                VipPaymentDialog.Companion.getClass();
                VipPaymentDialog paymentDialog = VipPaymentDialog.Companion.newInstance(null);
                // The parent manager is read before dismissing, while the guide is still attached;
                // getParentFragmentManager throws IllegalStateException once it is not.
                DialogShowKt.showIfAbsent(paymentDialog, VipPaymentDialog.class, dialog.getParentFragmentManager());
                dialog.dismissAllowingStateLoss();
                break;
            }
        }
    }
}
