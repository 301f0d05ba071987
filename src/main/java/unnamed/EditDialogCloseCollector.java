/*
 * Handles each flow emission by clearing the edit fragment's text field, removing the cached entry
 * stored under the view model's chat key, and dismissing the fragment.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_common.action.edit.AiChatDialogEditFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class EditDialogCloseCollector implements FlowCollector {
    public final AiChatDialogEditFragment fragment;

    public EditDialogCloseCollector(AiChatDialogEditFragment aichatdialogeditfragment) {
        this.fragment = aichatdialogeditfragment;
    }

    @Override
    public Object emit(Object value, Continuation cont) {
        // The cast requires every emitted value to be a Unit; any other value throws
        // ClassCastException.
        Unit unit = (Unit)value;
        AiChatDialogEditFragment.Companion companion = AiChatDialogEditFragment.Companion;
        AiChatDialogEditFragment fragment = this.fragment;
        fragment.getBinding15().editText.setText("");
        CacheManager cacheManager = CacheManager.CacheManagerHolder.getInstance();
        String chatKey = fragment.getViewModel().chatKey;
        // Only the entry under this chat key is removed; other entries in the shared cache stay.
        cacheManager.entries.remove(chatKey);
        // dismissAllowingStateLoss lets the dismissal go through even after the fragment's state
        // has been saved.
        fragment.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }
}
