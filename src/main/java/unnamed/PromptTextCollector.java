package unnamed;

import android.widget.TextView;

import com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor.VideoHighlightUgcPromptEditorFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow collector that shows the selected generation model's name in the prompt editor's model name
 * view. Each emission replaces the text, and a missing model or name clears the view.
 */
public final class PromptTextCollector implements FlowCollector {
    public PromptTextCollector(VideoHighlightUgcPromptEditorFragment videoHighlightUgcPromptEditorFragment) {
        this.fragment = videoHighlightUgcPromptEditorFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        GenerationModelInfo generationModelInfo = (GenerationModelInfo) obj;
        TextView textView = this.fragment.getBinding130().modelNameView;
        String str = null;
        if (generationModelInfo != null) {
            str = generationModelInfo.name;
        }
        // A null model or a null name both turn into the empty string, so old text never stays
        // behind.
        textView.setText(str == null ? "" : str);
        return Unit.INSTANCE;
    }

    public final VideoHighlightUgcPromptEditorFragment fragment;
}
