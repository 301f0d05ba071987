/*
 * Pushes each edit of the chat send bar's text into the screen's UI state. After a change it
 * follows the binder's callback to the activity, gets the view model's state flow, and swaps in a
 * copy of the send bar state that holds the new text while keeping the input image, feature panel
 * request and send loading flag as they were.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity;
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleUIViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailSendbarBinder;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class AiChatSendbarTextWatcher implements TextWatcher {
    public final AiChatSingleDetailSendbarBinder binder;

    public AiChatSendbarTextWatcher(AiChatSingleDetailSendbarBinder aiChatSingleDetailSendbarBinder) {
        this.binder = aiChatSingleDetailSendbarBinder;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        SendbarCallback editorState = this.binder.getCallback();
        // String.valueOf turns a null Editable into the text "null" rather than throwing.
        String text = String.valueOf((Object) editable);
        // The callback must be the activity's own SendbarCallback; any other implementation throws
        // ClassCastException here.
        AiChatSingleDetailActivity.SendbarCallback sendbarCallback = (AiChatSingleDetailActivity.SendbarCallback) editorState;
        sendbarCallback.getClass();
        AiChatSingleDetailActivity aiChatSingleDetailActivity = sendbarCallback.activity;
        AiChatSingleDetailActivity.Companion companion = AiChatSingleDetailActivity.Companion;
        AiChatSingleUIViewModel uiViewModel = aiChatSingleDetailActivity.getUiViewModel();
        MutableStateFlow mutableStateFlow = uiViewModel.getUiState();
        // compareAndSet fails if another writer replaced the state between the read and the write,
        // and the loop then rebuilds the copy from that newer value, so its changes to the image,
        // panel or loading fields are kept.
        Object value;
        // retry until the new text is applied to the latest state
        while (!mutableStateFlow.compareAndSet(value = mutableStateFlow.getValue(),
                ((AiChatSingleUIViewModel.SendbarState) value).copy(text, ((AiChatSingleUIViewModel.SendbarState) value).getInputImage(),
                        ((AiChatSingleUIViewModel.SendbarState) value).getFeaturePanelRequested(), ((AiChatSingleUIViewModel.SendbarState) value).getSendLoading()))) {}
    }

    /**
     * Only the final text is needed, so the before and during hooks do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
