/*
 * Keeps the send bar's buttons in step with the typed text. Each edit enables the send button only
 * when the trimmed text is non-empty. In positions 0 and 1, it also swaps the send button for the
 * AI mode button when the field is blank and the AI assistant is on.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import android.view.View;
import com.velvoto.crucio.databinding.IncludeUgcPublishSendbar2Binding;
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.UgcWritingSendbarBinder;

import kotlin.text.StringsKt;

public final class SendbarTextWatcher implements TextWatcher {
    public final IncludeUgcPublishSendbar2Binding binding;
    public final UgcWritingSendbarBinder binder;

    public SendbarTextWatcher(IncludeUgcPublishSendbar2Binding binding, UgcWritingSendbarBinder binder) {
        this.binding = binding;
        this.binder = binder;
    }

    @Override  // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        boolean hasText = true;
        // A null editable counts as empty, and whitespace-only text such as three spaces trims to
        // an empty string, so both cases disable sending.
        if((editable == null ? "" : StringsKt.trim(((CharSequence)editable))).toString().length() > 0) {
        }
        else {
            hasText = false;
        }

        this.binding.sendTextView.setEnabled(hasText);
        UgcWritingSendbarBinder binder = this.binder;
        int mode = binder.callback.getPosition();
        // For any other position, visibility stays as it was and only the enabled state changes.
        if(mode == 0 || mode == 1) {
            if(!hasText && binder.aiAssistantEnabled) {
                this.binding.sendTextView.getClass();
                this.binding.sendTextView.setVisibility(View.GONE);
                this.binding.aiModeButton.getClass();
                this.binding.aiModeButton.setVisibility(View.VISIBLE);
            }
            else {
                this.binding.sendTextView.getClass();
                this.binding.sendTextView.setVisibility(View.VISIBLE);
                this.binding.aiModeButton.getClass();
                this.binding.aiModeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override  // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override  // android.text.TextWatcher
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
