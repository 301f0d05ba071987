/*
 * Keeps the send button of the story AI chat bar enabled only while the input holds something
 * other than whitespace. The text change callback trims the current text and toggles the binding's
 * send view; the before and after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velvoto.crucio.databinding.IncludeStoryBottomAiChatLayoutBinding;

import kotlin.text.StringsKt;

public final class AiChatInputWatcher implements TextWatcher {
    public final IncludeStoryBottomAiChatLayoutBinding binding;

    public AiChatInputWatcher(IncludeStoryBottomAiChatLayoutBinding includeStoryBottomAiChatLayoutBinding) {
        this.binding = includeStoryBottomAiChatLayoutBinding;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String trimmedText;
        View sendButton = this.binding.sendTextView;
        // A null sequence counts as empty, and trimming turns input such as three spaces into an
        // empty string, so in both cases the button is disabled.
        if (charSequence == null || (trimmedText = StringsKt.trim(charSequence).toString()) == null) {
            trimmedText = "";
        }
        sendButton.setEnabled(trimmedText.length() > 0);
    }
}
