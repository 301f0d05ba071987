/*
 * Text watcher for the group chat send bar. After each edit it hands the current text and the
 * binding to the binder, which updates whether sending is enabled; the before and on change
 * callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.databinding.IncludeAiChatGroupDetailSendbarBinding;
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailSendbarBinder;

public final class SendBarTextWatcher implements TextWatcher {
    public final AiChatGroupDetailSendbarBinder binder;
    public final IncludeAiChatGroupDetailSendbarBinding binding;

    public SendBarTextWatcher(AiChatGroupDetailSendbarBinder aiChatGroupDetailSendbarBinder, IncludeAiChatGroupDetailSendbarBinding includeAiChatGroupDetailSendbarBinding) {
        this.binder = aiChatGroupDetailSendbarBinder;
        this.binding = includeAiChatGroupDetailSendbarBinding;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        IncludeAiChatGroupDetailSendbarBinding binding = this.binding;
        // String.valueOf turns a null Editable into the text "null", not an empty string, so the
        // binder receives that value in that case.
        String text = String.valueOf(s);
        this.binder.updateSendEnabled(binding, text);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
