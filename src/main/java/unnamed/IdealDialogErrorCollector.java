/*
 * Flow collector that treats each emitted value as a Throwable and hands it to
 * ApiErrorHandler.handleErrorWithCallback, along with a DefaultStringAction of kind 1 and a
 * TaggedFunction3 of kind 7 bound to the dialog.
 */
package unnamed;

import com.velvoto.crucio.base.network.exception.ApiErrorHandler;
import com.velvoto.crucio.feature.ai_chat.chat_common.action.ideal.AiChatDialogIdealDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class IdealDialogErrorCollector implements FlowCollector {
    public final AiChatDialogIdealDialog dialog;

    public IdealDialogErrorCollector(AiChatDialogIdealDialog aiChatDialogIdealDialog) {
        this.dialog = aiChatDialogIdealDialog;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // An emission that is not a Throwable throws ClassCastException before the handler is
        // reached.
        ApiErrorHandler.handleErrorWithCallback((Throwable) obj, new DefaultStringAction((byte) 1), new TaggedFunction3(this.dialog, (byte) 7));
        return Unit.INSTANCE;
    }
}
