/*
 * Mirrors each boolean emitted by a flow onto the selected state of the preflight reminder view in
 * an AI chat action dialog.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_common.action.common.AiChatDialogActionDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SelectedStateCollector implements FlowCollector {
    public final AiChatDialogActionDialog dialog;

    public SelectedStateCollector(AiChatDialogActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        boolean selected = (Boolean) value;
        AiChatDialogActionDialog.Companion companion = AiChatDialogActionDialog.Companion;
        // Every emitted value is assigned, not only changes, so the view always reflects the
        // latest emission.
        dialog.getBinding().preflightReminderView.setSelected(selected);
        // Returning Unit directly means this collector never suspends.
        return Unit.INSTANCE;
    }
}
