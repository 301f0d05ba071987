package unnamed;

import com.velvoto.crucio.base.network.exception.ApiErrorHandler;
import com.velvoto.crucio.feature.ai_chat.chat_common.action.common.AiChatDialogActionDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Shows each error the action dialog's requests report (the view model's event channel) as a
 * toast; the dialog stays open so the user can retry.
 */
public final class EventCollector implements FlowCollector {
    public final AiChatDialogActionDialog dialog;

    public EventCollector(AiChatDialogActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        ToastUtils.showToast(ApiErrorHandler.getErrorMessageFrom((Throwable) value));
        return Unit.INSTANCE;
    }
}
