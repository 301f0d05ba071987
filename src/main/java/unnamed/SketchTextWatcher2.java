/*
 * Only afterTextChanged acts; the other two callbacks are empty, so the fragment sees each edit
 * once, with its final content.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.feature.ai.skin.editor.AiSkinSketchEditorFragment;

import kotlin.text.StringsKt;

/**
 * Sends the trimmed sketch text to the fragment's counter after every edit.
 */
public final class SketchTextWatcher2 implements TextWatcher {
    public final AiSkinSketchEditorFragment fragment;

    public SketchTextWatcher2(AiSkinSketchEditorFragment aiSkinSketchEditorFragment) {
        this.fragment = aiSkinSketchEditorFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        // A null Editable counts as empty text; Kotlin's trim strips leading and trailing
        // whitespace, so "  hi " becomes "hi" and end spaces never reach updateCounter.
        String text = s == null ? "" : StringsKt.trim(s).toString();
        AiSkinSketchEditorFragment.Companion companion = AiSkinSketchEditorFragment.Companion;
        this.fragment.updateCounter(text);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
