/*
 * Collects a flow of DialogBean values and shows each one in two parts of a
 * Story3DialogueCommentTabFragment: the comment tab and the comment bottom bar. On each emit, both
 * binders are fetched from the fragment's lazy holders. The dialog is applied only to a binder
 * that has a view binding at that moment. An emission that arrives while a binding is null is
 * dropped for that binder, not queued, and emit returns Unit either way.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeStory3DialogueCommentBottomBarBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabFragment;
import com.velvoto.crucio.feature.story3.dialogue_comment.binder.Story3DialogueCommentBottomBarBinder;
import com.velvoto.crucio.feature.story3.dialogue_comment.binder.Story3DialogueCommentTabBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import li.etc.skywidget.button.SkyStateButton;

public final class CommentBarStateCollector implements FlowCollector {
    public final Story3DialogueCommentTabFragment fragment;

    public CommentBarStateCollector(Story3DialogueCommentTabFragment story3DialogueCommentTabFragment) {
        this.fragment = story3DialogueCommentTabFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        DialogBean dialog = (DialogBean) obj;
        Story3DialogueCommentTabFragment.Companion companion = Story3DialogueCommentTabFragment.Companion;
        Story3DialogueCommentTabFragment story3DialogueCommentTabFragment = this.fragment;
        BaseBinder tabBinder = (Story3DialogueCommentTabBinder) story3DialogueCommentTabFragment.tabBinderLazy.getValue();
        boolean z = dialog.getLiked();
        // CommentTabBinder with tag 0 holds the dialog. It is only invoked when the tab binder has
        // a binding, so a null binding skips the tab update.
        CommentTabBinder commentTabBinder = new CommentTabBinder(dialog, (byte) 0);
        ViewBinding viewBinding = tabBinder.getBinding();
        if (viewBinding != null) {
            commentTabBinder.invoke(viewBinding);
        }
        BaseBinder commentBottomBarBinder = (Story3DialogueCommentBottomBarBinder) story3DialogueCommentTabFragment.bottomBarBinderLazy.getValue();
        ViewBinding bottomBarViewBinding = commentBottomBarBinder.getBinding();
        if (bottomBarViewBinding != null) {
            IncludeStory3DialogueCommentBottomBarBinding binding = (IncludeStory3DialogueCommentBottomBarBinding) bottomBarViewBinding;
            // The like button and the like count button both take their activated state from the
            // same liked flag, so they always match.
            binding.likeButton.setActivated(z);
            SkyStateButton likeCountButton = binding.likeCountButton;
            likeCountButton.setActivated(z);
            int likeCount = dialog.getLikeCount();
            // A count above zero is shown as its digits, for example 5 shows "5". Zero or a
            // negative count leaves the label empty instead of showing 0.
            likeCountButton.setText(likeCount > 0 ? String.valueOf(likeCount) : "");
        }
        return Unit.INSTANCE;
    }
}
