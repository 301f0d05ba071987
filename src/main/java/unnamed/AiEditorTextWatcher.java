/*
 * Refreshes the AI editor dialog's description counter after each edit. It counts the trimmed text
 * with CharacterCounter and shows the count against a fixed limit of 200.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.feature.ugc_dialog.story_ai_editor.UgcWritingStoryAiEditorDialog;

import kotlin.text.StringsKt;

public final class AiEditorTextWatcher implements TextWatcher {
    public final UgcWritingStoryAiEditorDialog dialog;

    public AiEditorTextWatcher(UgcWritingStoryAiEditorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // A null Editable counts as empty text. Leading and trailing whitespace is trimmed first,
        // so "  ab " is counted as "ab".
        String content = s == null ? "" : ((Object) StringsKt.trim(s)).toString();
        dialog.getBinding().descCountView.setText(CharacterCounter.count(content) + "/200");
    }
}
