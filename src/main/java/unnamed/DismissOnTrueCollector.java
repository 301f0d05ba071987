/*
 * Collects Boolean values from a flow and dismisses the dialog through dismissAllowingStateLoss
 * each time true arrives; false leaves the dialog open.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_common.action.common.AiChatDialogActionDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DismissOnTrueCollector implements FlowCollector {
    public final AiChatDialogActionDialog dialog;

    public DismissOnTrueCollector(AiChatDialogActionDialog aiChatDialogActionDialog) {
        this.dialog = aiChatDialogActionDialog;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Unboxing means a null emission throws NullPointerException and a non-Boolean one throws
        // ClassCastException.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        AiChatDialogActionDialog aiChatDialogActionDialog = this.dialog;
        if (booleanValue) {
            aiChatDialogActionDialog.dismissAllowingStateLoss();
        }
        // Returns Unit without suspending, so collection goes on to the next value.
        return Unit.INSTANCE;
    }
}
