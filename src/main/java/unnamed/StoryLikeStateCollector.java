package unnamed;

import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects the comments added elsewhere (the comment input) for the story comment page and hands
 * each new entry to the fragment's view model, which counts it on the story and places it in the
 * list (as DiscussDetailStateCollector does for the discussion page).
 */
public final class StoryLikeStateCollector implements FlowCollector {
    public final StoryCommentPage2Fragment fragment;

    public StoryLikeStateCollector(StoryCommentPage2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        AddCommentComposite addCommentComposite = (AddCommentComposite) obj;
        this.fragment.getViewModel().locateItem(addCommentComposite.getCommentEntry());
        return Unit.INSTANCE;
    }
}
