/*
 * Shows each emitted chapter context model's title in the fragment's title view. The method
 * returns right away and never suspends.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.chapter.Story3ChapterDialogFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ChapterTitleCollector implements FlowCollector {
    public final Story3ChapterDialogFragment fragment;

    public ChapterTitleCollector(Story3ChapterDialogFragment story3ChapterDialogFragment) {
        this.fragment = story3ChapterDialogFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The cast throws ClassCastException if the flow emits anything other than a
        // Story3ContextModel.
        Story3ContextModel data = (Story3ContextModel) obj;
        this.fragment.getBinding().titleView.setText(data.getTitle());
        return Unit.INSTANCE;
    }
}
