/*
 * Keeps a sketch prompt fragment's count text current. After each edit the text is trimmed of
 * surrounding whitespace and passed to the fragment's updateCountText, and the other two callbacks
 * do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.feature.ugc_aiif.character.AugcSketchPromptCreateFragment;

import kotlin.text.StringsKt;

public final class SketchPromptTextWatcher implements TextWatcher {
    public final AugcSketchPromptCreateFragment fragment;

    public SketchPromptTextWatcher(AugcSketchPromptCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String str = "";
        // A null Editable is treated as empty. Otherwise the text is trimmed, so "  cat  " is
        // passed on as "cat".
        String obj = editable == null ? str : StringsKt.trim(editable).toString();
        AugcSketchPromptCreateFragment.Companion companion = AugcSketchPromptCreateFragment.Companion;
        this.fragment.updateCountText(obj);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
