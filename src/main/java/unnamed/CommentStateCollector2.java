/*
 * Receives dialog updates from a flow and redraws a comment tab fragment with them. For each
 * non-null DialogBean it hands the bean to a CommentTabBinder that works on the tab's binding. It
 * then sets the like state and like count on the bottom bar. Both bindings are read from the
 * fragment on every emission and skipped when null, so updates that arrive while the views are not
 * bound are dropped rather than failing.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeStoryDialogCommentBottomBarBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story.dialog_comment2.StoryDialogCommentTabFragment;
import com.velvoto.crucio.feature.story.dialog_comment2.binder.StoryDialogCommentBottomBarBinder;
import com.velvoto.crucio.feature.story.dialog_comment2.binder.StoryDialogCommentTabBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import li.etc.skywidget.button.SkyStateButton;

public final class CommentStateCollector2 implements FlowCollector {

    public final StoryDialogCommentTabFragment fragment;

    public CommentStateCollector2(StoryDialogCommentTabFragment storyDialogCommentTabFragment) {
        this.fragment = storyDialogCommentTabFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        DialogBean dialogBean = (DialogBean) obj;
        // The tab's dialog may not be loaded yet (a composite without a dialog): nothing to show.
        if (dialogBean == null) {
            return Unit.INSTANCE;
        }
        StoryDialogCommentTabFragment.Companion companion = StoryDialogCommentTabFragment.Companion;
        StoryDialogCommentTabFragment fragment = this.fragment;
        BaseBinder value = fragment.getTabBinder();
        // The liked flag is read once, so the like layout and the count view always show the same
        // state.
        boolean liked = dialogBean.getLiked();
        CommentTabBinder bindAction = new CommentTabBinder(dialogBean, (byte) 1);
        // The tab binding is null while its views are not bound, so the bind action runs only when
        // there is something to draw into.
        ViewBinding tabBinding = value.getBinding();
        if (tabBinding != null) {
            bindAction.invoke(tabBinding);
        }
        BaseBinder baseBinder = fragment.getBottomBarBinder();
        ViewBinding bottomBarBinding = baseBinder.getBinding();
        if (bottomBarBinding != null) {
            IncludeStoryDialogCommentBottomBarBinding includeStoryDialogCommentBottomBarBinding = (IncludeStoryDialogCommentBottomBarBinding) bottomBarBinding;
            includeStoryDialogCommentBottomBarBinding.likeLayout.setActivated(liked);
            SkyStateButton likeCountView = includeStoryDialogCommentBottomBarBinding.likeCountView;
            likeCountView.setActivated(liked);
            // A count of 5 shows "5", while 0 or a negative count leaves the view with no text
            // instead of showing a zero.
            int i = dialogBean.getLikeCount();
            likeCountView.setText(i > 0 ? String.valueOf(i) : "");
        }
        return Unit.INSTANCE;
    }
}
