/*
 * Reacts to Boolean emissions from a flow. On each true value it reads the current detail state
 * from the fragment's view model and pushes the story's reading state into the chapter adapter;
 * false values change nothing.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_if.detail.AIIFDetailFragment;
import com.velvoto.crucio.feature.ai_if.detail.adapter.AIIFChapterAdapter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AIIFDetailFlowCollector implements FlowCollector {
    public final AIIFDetailFragment fragment;

    public AIIFDetailFlowCollector(AIIFDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A null or non-Boolean value throws here, on the cast or the unboxing.
        if ((Boolean) value) {
            AIIFDetailData data = this.fragment.getViewModel().getDetailState().data;
            ((AIIFChapterAdapter) this.fragment.chapterAdapter.getValue()).updateReadingState(data.story.readingState);
        }
        return Unit.INSTANCE;
    }
}
