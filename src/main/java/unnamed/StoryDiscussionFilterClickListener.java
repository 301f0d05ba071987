/*
 * Click listener for a story's discussion filter: kind 0 sets the discussion view model's type to
 * "normal", and any other kind sets it to "author_only".
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story.storydetail.discussion.StoryDiscussionFragment;

public final class StoryDiscussionFilterClickListener implements View.OnClickListener {
    public final byte kind;
    public final StoryDiscussionFragment fragment;

    public StoryDiscussionFilterClickListener(StoryDiscussionFragment storyDiscussionFragment, byte b) {
        this.kind = b;
        this.fragment = storyDiscussionFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The option comes from the kind fixed per instance, not from the clicked view, which is
        // ignored, so each filter control needs its own listener.
        switch (this.kind) {
            case 0:
                StoryDiscussionFragment.Companion companion = StoryDiscussionFragment.Companion;
                // These string values are what the view model's type holds and compares, so
                // they must match what it expects.
                this.fragment.getDiscussViewModel().updateType("normal");
                return;
            default:
                StoryDiscussionFragment.Companion companion2 = StoryDiscussionFragment.Companion;
                this.fragment.getDiscussViewModel().updateType("author_only");
                return;
        }
    }
}
