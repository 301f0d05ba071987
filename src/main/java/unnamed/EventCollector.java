package unnamed;

import com.velvoto.crucio.base.network.exception.ApiErrorHandler;
import com.velvoto.crucio.feature.ai_chat.chat_common.action.common.AiChatDialogActionDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Hands each error the action dialog's requests report (the view model's event channel) to the
 * shared handler with the dialog's tagged callback (TaggedFunction3 case 4: 108 opens the limited
 * dialog, 107 the chat card purchase, others a toast); the dialog stays open so the user can retry.
 */
public final class EventCollector implements FlowCollector {
    public final AiChatDialogActionDialog dialog;

    public EventCollector(AiChatDialogActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        ApiErrorHandler.handleErrorWithCallback((Throwable) value, new DefaultStringAction((byte) 1), new TaggedFunction3(this.dialog, (byte) 4));
        return Unit.INSTANCE;
    }
}
