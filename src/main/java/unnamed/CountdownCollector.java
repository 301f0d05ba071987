/*
 * Collects integer values from a flow and writes each one into the prompt editor fragment's
 * duration view as a seconds label, so 15 shows as "15秒". A null value clears the text.
 */
package unnamed;

import com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor.VideoHighlightUgcPromptEditorFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * 以秒为单位显示时长
 */
public final class CountdownCollector implements FlowCollector {
    public final VideoHighlightUgcPromptEditorFragment fragment;

    public CountdownCollector(VideoHighlightUgcPromptEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        Integer seconds = (Integer) value;
        this.fragment.getBinding().getDurationView().setText(seconds != null ? seconds + "秒" : "");
        return Unit.INSTANCE;
    }
}
