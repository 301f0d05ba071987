/*
 * Changes the highlight view model's bundle type on click. Type 0 sets it to "hot", and any other
 * type sets it to "new".
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story.storydetail.video_highlight.StoryVideoHighlightFragment;

public final class StoryVideoHighlightClickListener implements View.OnClickListener {
    public final byte type;
    public final StoryVideoHighlightFragment fragment;

    public StoryVideoHighlightClickListener(StoryVideoHighlightFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        StoryVideoHighlightFragment fragment = this.fragment;
        switch (type) {
            case 0:
                // The click only writes the value; no loading is started here.
                fragment.getHighlightViewModel().getBundleType().setValue("hot");
                return;
            default:
                fragment.getHighlightViewModel().getBundleType().setValue("new");
                return;
        }
    }
}
