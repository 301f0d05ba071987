/*
 * Switches the fan image list between its hot and latest lists on click by writing a type string
 * into the view model's typeFlow.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story.storydetail.fan_image.StoryFanImageFragment;

public final class StoryFanImageClickListener implements View.OnClickListener {
    /**
     * Fixed per instance, so a given listener writes the same value on every click.
     */
    public final byte kind;
    public final StoryFanImageFragment fragment;

    public StoryFanImageClickListener(StoryFanImageFragment storyFanImageFragment, byte b) {
        this.kind = b;
        this.fragment = storyFanImageFragment;
    }

    @Override
    public final void onClick(View view) {
        byte bb = this.kind;
        StoryFanImageFragment storyFanImageFragment = this.fragment;
        switch (bb) {
            case 0:
                StoryFanImageFragment.Companion companion = StoryFanImageFragment.Companion;
                // Kind 0 picks the hot list and any other kind the latest list; the view model
                // reacts to the change in typeFlow.
                storyFanImageFragment.getViewModel().getTypeFlow().setValue("role_image_hot");
                break;
            default:
                StoryFanImageFragment.Companion companion2 = StoryFanImageFragment.Companion;
                storyFanImageFragment.getViewModel().getTypeFlow().setValue("role_image_latest");
                break;
        }
    }
}
