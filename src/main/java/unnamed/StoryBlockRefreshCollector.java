package unnamed;

import com.velvoto.crucio.feature.story.story.block.StoryBlockFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Ignores the emitted value; every emission triggers a full fragment refresh.
 */
public final class StoryBlockRefreshCollector implements FlowCollector {
    public final StoryBlockFragment fragment;

    public StoryBlockRefreshCollector(StoryBlockFragment storyBlockFragment) {
        this.fragment = storyBlockFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        // Runs on the collecting coroutine, so the refresh happens in the collector's context.
        // The fragment has no refresh in the tree and nothing emits on the view model's insetsFlow: bound by name as written.
        LibraryLambdasKt.callLibraryLambda(StoryBlockFragment.class.getName(), "refresh", this.fragment);
        return Unit.INSTANCE;
    }
}
