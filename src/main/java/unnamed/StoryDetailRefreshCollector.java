/*
 * Uses each emission purely as a refresh signal for the story detail header.
 */
package unnamed;

import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class StoryDetailRefreshCollector implements FlowCollector {
    public final StoryDetailFragment3 fragment;

    public StoryDetailRefreshCollector(StoryDetailFragment3 storyDetailFragment3) {
        this.fragment = storyDetailFragment3;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        StoryDetailFragment3.Companion companion = StoryDetailFragment3.Companion;
        StoryDetailFragment3 storyDetailFragment3 = this.fragment;
        // The emitted value is ignored. The header is rebound from the story composite that the
        // repository holds when the emission arrives, so any emission, repeated ones included,
        // refreshes it.
        storyDetailFragment3.getHeaderComponent().bindStory(storyDetailFragment3.getStoryViewModel().getStoryRepository().getStoryComposite());
        return Unit.INSTANCE;
    }
}
