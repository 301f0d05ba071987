/*
 * Runs an action on the discussAdapter of StoryDiscussionFragment as a Function0 chosen by a byte
 * actionType: 0 and 1 both call refresh, and any other value calls retry. Each call returns
 * Unit.INSTANCE.
 */
package unnamed;

import com.velvoto.crucio.feature.story.storydetail.discussion.StoryDiscussionFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StoryDiscussionFragmentAction implements Function0 {
    public final byte actionType;
    public final StoryDiscussionFragment fragment;

    public StoryDiscussionFragmentAction(StoryDiscussionFragment fragment, byte actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }


    @Override
    public final Object invoke() {
        byte actionType = this.actionType;
        StoryDiscussionFragment fragment = this.fragment;
        switch (actionType) {
            case 0: {
                fragment.discussAdapter.refresh();
                return Unit.INSTANCE;
            }
            case 1: {
                fragment.discussAdapter.refresh();
                return Unit.INSTANCE;
            }
            // Default catches every value besides 0 and 1, so any other actionType retries instead
            // of refreshing.
            default: {
                fragment.discussAdapter.retry();
                return Unit.INSTANCE;
            }
        }
    }
}
