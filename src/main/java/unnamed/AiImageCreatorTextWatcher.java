/*
 * Keeps a count display in step with a text field: after each edit the watcher trims the new text
 * and hands it to the owning fragment's updateCountText, while the before-change and on-change
 * callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.feature.ai_gallery.creator.AiImageCreatorFragment;

import kotlin.text.StringsKt;

public final class AiImageCreatorTextWatcher
implements TextWatcher {

    public final AiImageCreatorFragment fragment;

    public AiImageCreatorTextWatcher(AiImageCreatorFragment aiImageCreatorFragment) {
        this.fragment = aiImageCreatorFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public final void afterTextChanged(Editable object) {
        // A null Editable is treated as empty text, and trimming strips leading and trailing
        // whitespace, so an edit leaving "  ab " passes "ab" to the fragment.
        String text = object == null ? "" : StringsKt.trim(object).toString();
        this.fragment.updateCountText(text);
    }
}
