/*
 * Click handler for a discussion fragment. It sets the view model's filterMode from the mode byte
 * given at construction.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story3.detail.discussion.Story3DiscussionFragment;

public final class DiscussionModeClickListener implements View.OnClickListener {
    public final byte switch_mode;
    public final Story3DiscussionFragment fragment;

    public DiscussionModeClickListener(Story3DiscussionFragment story3DiscussionFragment, byte b) {
        this.switch_mode = b;
        this.fragment = story3DiscussionFragment;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 selects "normal". Every other byte value falls to the default and selects
        // "author_only".
        switch (this.switch_mode) {
            case 0:
                this.fragment.getViewModel().filterMode.setValue("normal");
                return;
            default:
                this.fragment.getViewModel().filterMode.setValue("author_only");
                return;
        }
    }
}
