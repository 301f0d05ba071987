/*
 * Collects like events from a flow and hands each one to the comment thread view model. The
 * comment uuid and like state carried by the event are passed to `handleAction`, and `Unit` is
 * returned so collection moves straight on to the next value.
 */
package unnamed;

import com.velvoto.crucio.feature.comment2.thread.CommentThreadViewModel;
import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CommentThreadCollector implements FlowCollector {
    public final StoryCommentPage2Fragment fragment;

    public CommentThreadCollector(StoryCommentPage2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation $completion) {
        // Each flow value must be a `CommentLikeEvent`; any other type throws ClassCastException
        // and ends the collection.
        CommentLikeEvent gp = (CommentLikeEvent) value;
        StoryCommentPage2Fragment.Launcher launcher = StoryCommentPage2Fragment.Launcher;
        // The view model is looked up on every emission instead of being cached, so it always
        // comes from the fragment's current getter.
        CommentThreadViewModel model = this.fragment.getViewModel();
        model.handleAction(gp.commentUuid, gp.likeState);
        return Unit.INSTANCE;
    }
}
