/*
 * Flow collector for the story comment fragment. Each emitted CommentRemoveEvent passes its
 * comment UUID and top comment UUID to the view model's handleReply. It then returns Unit without
 * suspending.
 */
package unnamed;

import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CommentStateCollector implements FlowCollector {
    public final StoryCommentPage2Fragment fragment;

    public CommentStateCollector(StoryCommentPage2Fragment storyCommentPage2Fragment) {
        this.fragment = storyCommentPage2Fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Any value that is not a CommentRemoveEvent throws a ClassCastException here.
        CommentRemoveEvent commentRemoveEvent = (CommentRemoveEvent) obj;
        StoryCommentPage2Fragment.Launcher launcher = StoryCommentPage2Fragment.Launcher;
        this.fragment.getViewModel().handleReply(commentRemoveEvent.getCommentUuid(), commentRemoveEvent.getTopCommentUuid());
        return Unit.INSTANCE;
    }
}
