package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_common.action.common.AiChatDialogActionDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatActionDialogCollector implements FlowCollector {

    public final AiChatDialogActionDialog dialog;

    public AiChatActionDialogCollector(AiChatDialogActionDialog aiChatDialogActionDialog) {
        dialog = aiChatDialogActionDialog;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        AiChatActionPreflightResponse preflightResponse = (AiChatActionPreflightResponse) value;

        AiChatDialogActionDialog.Companion companion = AiChatDialogActionDialog.Companion;

        dialog.getBinding().costText.setText(dialog.getViewModel().getActionLabel() + "\u5c06\u6d88\u8017AI\u4e92\u52a8" + preflightResponse.getDalnoNoConsumed() + "\u70b9");
        dialog.getBinding().dailyLimitText.setText("\u4eca\u65e5\u53ef\u7528" + Math.max(preflightResponse.getDailyLimit() - preflightResponse.getDailyUsage(), 0) + "\u6b21");

        return Unit.INSTANCE;
    }
}
