/*
 * Passes every list the flow emits to the prompt editor fragment's character adapter through
 * submitList, so the adapter follows the latest emission. The value is cast to List without a
 * check, and the collector returns Unit without suspending.
 */
package unnamed;

import com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor.VideoHighlightUgcPromptEditorFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PromptListCollector implements FlowCollector {
    public final VideoHighlightUgcPromptEditorFragment fragment;

    public PromptListCollector(VideoHighlightUgcPromptEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        List list = (List) value;
        this.fragment.getCharacterAdapter().submitList(list);
        return Unit.INSTANCE;
    }
}
