/*
 * Updates the dialog's tip text each time a preflight response is emitted. The text joins the
 * points consumed per interaction, formatted through ComposeUtils.concatIntAndString, with the
 * uses left today, and emit returns Unit without suspending.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_common.action.ideal.AiChatDialogIdealDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class IdealDialogCollector implements FlowCollector {
    public final AiChatDialogIdealDialog dialog;

    public IdealDialogCollector(AiChatDialogIdealDialog aiChatDialogIdealDialog) {
        this.dialog = aiChatDialogIdealDialog;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object preflight, Continuation continuation) {
        AiChatActionPreflightResponse aiChatActionPreflightResponse = (AiChatActionPreflightResponse) preflight;
        AiChatDialogIdealDialog.Companion companion = AiChatDialogIdealDialog.Companion;
        // Uses left are the daily limit minus usage, floored at zero; for example, limit 5 and
        // usage 7 show 0 rather than -2.
        this.dialog.getViewBinding().consumeTipView.setText(ComposeUtils.concatIntAndString(aiChatActionPreflightResponse.getDalnoNoConsumed(), "每次消耗AI互动", "点，")
                .concat("今日可用" + Math.max(aiChatActionPreflightResponse.getDailyLimit() - aiChatActionPreflightResponse.getDailyUsage(), 0) + "次"));
        return Unit.INSTANCE;
    }
}
