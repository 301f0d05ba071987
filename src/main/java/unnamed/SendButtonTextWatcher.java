/*
 * Keeps the AI chat send button enabled only while the input holds non-blank text, rechecking on
 * every change; the before and after hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.databinding.IncludeStory3AiChatLayoutBinding;

import kotlin.text.StringsKt;

public final class SendButtonTextWatcher implements TextWatcher {
    public final IncludeStory3AiChatLayoutBinding binding;

    public SendButtonTextWatcher(IncludeStory3AiChatLayoutBinding includeStory3AiChatLayoutBinding) {
        this.binding = includeStory3AiChatLayoutBinding;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Trimming first makes input of only spaces count as empty, and a null sequence is treated
        // as empty too.
        this.binding.sendView.setEnabled((charSequence == null ? "" : StringsKt.trim(charSequence).toString()).length() > 0);
    }
}
