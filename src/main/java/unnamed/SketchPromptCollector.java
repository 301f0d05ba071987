/*
 * Flow collector that updates the sketch-creation screen each time a sketch style is emitted. The
 * style's description becomes the hint of the prompt field, and its tips fill the tip view. A null
 * style is accepted and treated like one with no description and no tips.
 */
package unnamed;

import android.widget.TextView;

import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SketchPromptCollector implements FlowCollector {
    public final AiCharacterSketchCreationFragment fragment;

    public SketchPromptCollector(AiCharacterSketchCreationFragment aiCharacterSketchCreationFragment) {
        this.fragment = aiCharacterSketchCreationFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        AiSketchStyleBean aiSketchStyleBean = (AiSketchStyleBean) obj;
        AiCharacterSketchCreationFragment aiCharacterSketchCreationFragment = this.fragment;
        TextView inputPrompt = aiCharacterSketchCreationFragment.getBinding().editorView;
        // The hint falls back in two steps: a null style or null description gives an empty
        // string, and an empty string then gives the resource hint. For example, a description
        // that is null or "" shows ai_character_sketch_prompt_hint, while "watercolor" shows
        // "watercolor".
        String hint = "";
        String description = aiSketchStyleBean != null ? aiSketchStyleBean.getDesc() : null;
        if (description != null) {
            hint = description;
        }
        // Only an empty string triggers the fallback; a blank one, such as a single space, is
        // shown as it is.
        if (hint.length() == 0) {
            hint = aiCharacterSketchCreationFragment.requireContext().getString(R.string.ai_character_sketch_prompt_hint);
            hint.getClass();
        }
        inputPrompt.setHint(hint);
        String tips = aiSketchStyleBean != null ? aiSketchStyleBean.getTips() : null;
        // Tips are set even when they are null, as empty text, so tips from a previous style do
        // not linger.
        aiCharacterSketchCreationFragment.getBinding().tipView.setText(tips != null ? tips : "");
        return Unit.INSTANCE;
    }
}
