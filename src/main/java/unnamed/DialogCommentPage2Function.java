/*
 * Supplies four lazily evaluated values to a comment-page fragment, chosen by the type byte fixed
 * at construction. Type 0 returns the parent fragment. Type 1 builds a new comment adapter from
 * the view model's content type, the story view model's current tool value and a new page
 * listener. Type 2 refreshes the fragment's existing adapter, and any higher type retries it; both
 * return Unit.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.velvoto.crucio.feature.comment2.story_dialog.DialogComment2Adapter;
import com.velvoto.crucio.feature.story.dialog_comment2.comments.DialogCommentPage2Fragment;
import com.velvoto.crucio.feature.story.story.StoryViewModel;
import com.velvoto.crucio.feature.story.story.tools.ColorTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogCommentPage2Function implements Function0 {
    public final byte type;
    public final DialogCommentPage2Fragment fragment;

    public DialogCommentPage2Function(DialogCommentPage2Fragment dialogCommentPage2Fragment, byte b) {
        this.type = b;
        this.fragment = dialogCommentPage2Fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                DialogCommentPage2Fragment.Companion companion = DialogCommentPage2Fragment.Companion;
                // requireParentFragment throws IllegalStateException when the fragment has no
                // parent fragment, so type 0 may only be invoked while the fragment is nested
                // under one.
                Fragment requireParentFragment = this.fragment.requireParentFragment();
                return requireParentFragment;
            case 1:
                DialogCommentPage2Fragment.Companion companion2 = DialogCommentPage2Fragment.Companion;
                // The tool value is read once from the LiveData at this point, so later changes to
                // it are not passed to this adapter.
                return new DialogComment2Adapter(this.fragment.getViewModel().getContentType(),
                        this.fragment.getStoryViewModel().getToolLiveData().getValue(),
                        this.fragment.new PageListener());
            case 2:
                DialogCommentPage2Fragment.Companion companion3 = DialogCommentPage2Fragment.Companion;
                this.fragment.getAdapter().refresh();
                return Unit.INSTANCE;
            default:
                DialogCommentPage2Fragment.Companion companion4 = DialogCommentPage2Fragment.Companion;
                this.fragment.getAdapter().retry();
                return Unit.INSTANCE;
        }
    }
}
