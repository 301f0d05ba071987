/*
 * One click listener class serves several buttons of an AI chat action dialog, with the type byte
 * choosing the action. Types 0 and 1 dismiss the dialog, allowing state loss. Type 2 calls the
 * view model's submit with true. Any other type flips the view model's can-manual-submit flag.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_chat.chat_common.action.common.AiChatDialogActionDialog;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class DialogActionClickListener2 implements View.OnClickListener {
    /**
     * Fixed per button at construction; every value above 2 falls into the toggle branch.
     */
    public final byte type;
    public final AiChatDialogActionDialog dialog;

    public DialogActionClickListener2(AiChatDialogActionDialog dialog, byte type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AiChatDialogActionDialog.Companion companion = AiChatDialogActionDialog.Companion;
                this.dialog.dismissAllowingStateLoss();
                return;
            case 1:
                AiChatDialogActionDialog.Companion companion2 = AiChatDialogActionDialog.Companion;
                this.dialog.dismissAllowingStateLoss();
                return;
            case 2:
                AiChatDialogActionDialog.Companion companion3 = AiChatDialogActionDialog.Companion;
                this.dialog.getViewModel().submit(true);
                return;
            default:
                AiChatDialogActionDialog.Companion companion4 = AiChatDialogActionDialog.Companion;
                MutableStateFlow<Boolean> mutableStateFlow = this.dialog.getViewModel().getCanManualSubmit();
                // Reads the current value and writes its negation, so each click inverts it: false
                // becomes true and true becomes false.
                mutableStateFlow.setValue(Boolean.valueOf(!mutableStateFlow.getValue().booleanValue()));
                return;
        }
    }
}
