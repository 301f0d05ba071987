/*
 * Flow collector that treats each emitted number as an ARGB color int and paints the
 * share-selection fragment's root view background with it.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_group_share_selection.AiChatGroupShareSelectionFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatGroupColorCollector implements FlowCollector {
    public final AiChatGroupShareSelectionFragment fragment;

    public AiChatGroupColorCollector(AiChatGroupShareSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Reads through Number, so any boxed numeric type works; a fractional value is truncated
        // by intValue.
        int intValue = ((Number) obj).intValue();
        AiChatGroupShareSelectionFragment.Companion companion = AiChatGroupShareSelectionFragment.Companion;
        this.fragment.getBinding().getRoot().setBackgroundColor(intValue);
        return Unit.INSTANCE;
    }
}
