/*
 * Handles the clicks of the story comment page, choosing an action by a type byte fixed at
 * construction. Type 0 finishes the activity, type 1 opens the view model's target through
 * Navigator, and types 2 and other values open the comment input with different default masks.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment;

public final class StoryCommentClickListener implements View.OnClickListener {
    public StoryCommentClickListener(StoryCommentPage2Fragment storyCommentPage2Fragment, byte b) {
        this.type = b;
        this.fragment = storyCommentPage2Fragment;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.type;
        StoryCommentPage2Fragment storyCommentPage2Fragment = this.fragment;
        switch (b) {
            case 0:
                StoryCommentPage2Fragment.Launcher launcher = StoryCommentPage2Fragment.Launcher;
                storyCommentPage2Fragment.requireActivity().finish();
                return;
            case 1:
                StoryCommentPage2Fragment.Launcher launcher2 = StoryCommentPage2Fragment.Launcher;
                // The navigationDisabled flag on the view model blocks the jump; when it is set
                // the click has no effect.
                if (!storyCommentPage2Fragment.getViewModel().navigationDisabled) {
                    Navigator.open(storyCommentPage2Fragment.requireActivity(), storyCommentPage2Fragment.getViewModel().getTarget(), null, 12);
                    return;
                }
                return;
            case 2:
                StoryCommentPage2Fragment.showCommentInput$default(storyCommentPage2Fragment, null, null, 7);
                return;
            default:
                // This call matches type 2 except for the final mask argument.
                StoryCommentPage2Fragment.showCommentInput$default(storyCommentPage2Fragment, null, null, 6);
                return;
        }
    }

    public final byte type;
    public final StoryCommentPage2Fragment fragment;
}
