/*
 * Collects draft models from a flow and pushes each one into the fragment's collection card
 * binder, running a kind-11 DispatchingFunction over the binder's current view binding.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor.VideoHighlightUgcPromptEditorFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PromptEditorCollector implements FlowCollector {
    public final VideoHighlightUgcPromptEditorFragment fragment;

    public PromptEditorCollector(VideoHighlightUgcPromptEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        VideoHighlightDraftModel item = (VideoHighlightDraftModel) obj;
        BaseBinder baseBinder = this.fragment.getCollectionCardBinder();
        // Both the binder and the emitted item must be non-null before the function is built.
        baseBinder.getClass();
        item.getClass();
        DispatchingFunction function = new DispatchingFunction(item, baseBinder, (byte) 11);
        ViewBinding binding = baseBinder.getBinding();
        // With no binding yet, the item is dropped and not replayed later; emit still completes
        // with Unit.
        if (binding != null) {
            function.invoke(binding);
        }
        return Unit.INSTANCE;
    }
}
