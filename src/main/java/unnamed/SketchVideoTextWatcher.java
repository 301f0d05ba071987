/*
 * Keeps the sketch-video fragment's counter in step with its text field: after every edit, the
 * full edited text goes to updateCounter. The before-change and during-change callbacks do
 * nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.feature.ai_character_ugc.dynamic_create.AiSketchVideoCreateFragment;

public final class SketchVideoTextWatcher implements TextWatcher {

    public final AiSketchVideoCreateFragment fragment;

    public SketchVideoTextWatcher(AiSketchVideoCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        AiSketchVideoCreateFragment.Companion companion = AiSketchVideoCreateFragment.Companion;
        // Runs on every change, including deletions.
        this.fragment.updateCounter(editable);
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
