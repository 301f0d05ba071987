/*
 * Flow collector that paints the share-selection fragment's root view with each emitted colour.
 * The value is read as an int ARGB colour and applied at once, replacing the previous background.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_single_share_selection.AiChatSingleShareSelectionFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ShareColorCollector implements FlowCollector {
    public final AiChatSingleShareSelectionFragment fragment;

    public ShareColorCollector(AiChatSingleShareSelectionFragment aiChatSingleShareSelectionFragment) {
        this.fragment = aiChatSingleShareSelectionFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int intValue = ((Number) obj).intValue();
        AiChatSingleShareSelectionFragment.Companion companion = AiChatSingleShareSelectionFragment.Companion;
        this.fragment.getBinding().getRoot().setBackgroundColor(intValue);
        return Unit.INSTANCE;
    }
}
