/*
 * Keeps the sketch creation fragment's counter in step with its text field, showing the trimmed
 * length as "n/1000" after each edit. The other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationFragment;

import kotlin.text.StringsKt;

public final class SketchTextWatcher implements TextWatcher {
    public final AiCharacterSketchCreationFragment fragment;

    public SketchTextWatcher(AiCharacterSketchCreationFragment aiCharacterSketchCreationFragment) {
        this.fragment = aiCharacterSketchCreationFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // Leading and trailing whitespace are not counted, and a null Editable counts as empty,
        // which shows "0/1000".
        String text = editable == null ? "" : StringsKt.trim(editable).toString();
        // Counts code points rather than chars, so an emoji stored as a surrogate pair adds 1. For
        // example, "hi" plus one such emoji shows "3/1000".
        int codePointCount = text.codePointCount(0, text.length());
        this.fragment.getBinding().countView.setText(codePointCount + "/1000");
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i3, int i2) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i3, int i2) {
    }
}
