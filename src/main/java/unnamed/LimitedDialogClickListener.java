/*
 * Click handler for a limited-action dialog, whose byte type picks the button behavior: 0 only
 * dismisses, 1 opens the VIP payment dialog, and any other value opens the card payment dialog for
 * the current card. Both payment paths open the new dialog through the parent fragment manager and
 * then dismiss this one, allowing state loss.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog;
import com.velvoto.crucio.feature.ai_chat.chat_common.action.limited.AiChatDialogActionLimitedDialog;
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog;

public final class LimitedDialogClickListener implements View.OnClickListener {
    public final byte type;
    public final AiChatDialogActionLimitedDialog dialog;

    public LimitedDialogClickListener(AiChatDialogActionLimitedDialog aiChatDialogActionLimitedDialog, byte b) {
        this.type = b;
        this.dialog = aiChatDialogActionLimitedDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte type = this.type;
        AiChatDialogActionLimitedDialog dialog = this.dialog;
        switch (type) {
            case 0: {
                AiChatDialogActionLimitedDialog.Companion companion = AiChatDialogActionLimitedDialog.Companion;
                dialog.dismissAllowingStateLoss();
                return;
            }
            case 1: {
                AiChatDialogActionLimitedDialog.Companion companion = AiChatDialogActionLimitedDialog.Companion;
                int flag = DialogShowKt.initFlag;
                VipPaymentDialog.Companion vipCompanion = VipPaymentDialog.Companion;
                // The source comes from the dialog's lazy property, so the first click computes it
                // if that has not happened yet.
                String source = (String) dialog.sourceLazy.getValue();
                vipCompanion.getClass();
                // The new dialog is shown before dismissing, while this dialog is still attached;
                // getParentFragmentManager throws IllegalStateException for a fragment that is not
                // attached to a manager.
                DialogShowKt.show(VipPaymentDialog.Companion.buildArguments(source), VipPaymentDialog.class,
                        dialog.getParentFragmentManager());
                dialog.dismissAllowingStateLoss();
                return;
            }
            default: {
                AiChatDialogActionLimitedDialog.Companion companion = AiChatDialogActionLimitedDialog.Companion;
                int flag = DialogShowKt.initFlag;
                AiChatCardPaymentDialog.Companion cardCompanion = AiChatCardPaymentDialog.Companion;
                // The uuid is read from the view model at click time, so it reflects the card
                // shown when the button is pressed.
                String uuid = dialog.getViewModel().cardInfo.getUuid();
                cardCompanion.getClass();
                DialogShowKt.show(AiChatCardPaymentDialog.Companion.buildArguments(1, null, uuid),
                        AiChatCardPaymentDialog.class, dialog.getParentFragmentManager());
                dialog.dismissAllowingStateLoss();
                return;
            }
        }
    }
}
