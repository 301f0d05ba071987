/*
 * Collects a flow of Boolean values and dismisses the held edit dialog fragment, allowing state
 * loss, each time true arrives; false is ignored.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_common.action.edit.AiChatDialogEditFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatDialogDismisser implements FlowCollector {
    public final AiChatDialogEditFragment fragment;

    public AiChatDialogDismisser(AiChatDialogEditFragment aiChatDialogEditFragment) {
        this.fragment = aiChatDialogEditFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Emitted values must be non-null Booleans; anything else fails the cast or the unboxing.
        if (((Boolean) obj).booleanValue()) {
            this.fragment.dismissAllowingStateLoss();
        }
        return Unit.INSTANCE;
    }
}
