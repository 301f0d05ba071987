/*
 * Flow collector that passes each emitted Boolean to setEnabled on the prompt editor fragment's
 * back-pressed callback. Back handling therefore follows the latest value from the flow.
 */
package unnamed;

import com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor.VideoHighlightUgcPromptEditorFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PromptEditorEnabledCollector implements FlowCollector {
    public final VideoHighlightUgcPromptEditorFragment fragment;

    public PromptEditorEnabledCollector(VideoHighlightUgcPromptEditorFragment videoHighlightUgcPromptEditorFragment) {
        this.fragment = videoHighlightUgcPromptEditorFragment;
    }

    @Override
    public final Object emit(Object enabled, Continuation continuation) {
        // A null or non-Boolean emission throws here, during the cast or the unboxing.
        this.fragment.getBackPressedCallback().setEnabled(((Boolean) enabled).booleanValue());
        return Unit.INSTANCE;
    }
}
