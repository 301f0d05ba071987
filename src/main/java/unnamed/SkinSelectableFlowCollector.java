/*
 * Collects a flow of Booleans and mirrors each value into the fragment's selectable-create
 * adapter, showing or hiding the create item at position 0.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.AiChatSkinConfigFragment2;
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.adapter.AiSkinSelectableCreateAdapter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SkinSelectableFlowCollector implements FlowCollector {
    public final AiChatSkinConfigFragment2 fragment;

    public SkinSelectableFlowCollector(AiChatSkinConfigFragment2 aiChatSkinConfigFragment2) {
        this.fragment = aiChatSkinConfigFragment2;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        AiSkinSelectableCreateAdapter aiSkinSelectableCreateAdapter = this.fragment.selectableCreateAdapter;
        // Work happens only when the value changes, so repeated equal values send no notification.
        // The flag is updated before the insert or remove notice is sent.
        if (booleanValue != aiSkinSelectableCreateAdapter.getShowCreateItem()) {
            aiSkinSelectableCreateAdapter.setShowCreateItem(booleanValue);
            if (booleanValue) {
                // Inserting at 0 on true and removing at 0 on false keeps the adapter's notices
                // matched to the flag's transitions.
                aiSkinSelectableCreateAdapter.notifyItemInserted(0);
            } else {
                aiSkinSelectableCreateAdapter.notifyItemRemoved(0);
            }
        }
        return Unit.INSTANCE;
    }
}
