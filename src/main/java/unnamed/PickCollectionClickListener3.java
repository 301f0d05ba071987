package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story.storydetail.about.StoryDetailAboutFragment;
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutPickCollectionBinder;

/**
 * Mode 0 forwards a collection click and any other mode forwards a more click. Both cast the
 * binder callback, so it must be the fragment's ActionPair.
 */
public final class PickCollectionClickListener3 implements View.OnClickListener {
    public final StoryDetailAboutPickCollectionBinder binder;
    public final byte mode;

    public PickCollectionClickListener3(StoryDetailAboutPickCollectionBinder storyDetailAboutPickCollectionBinder, byte b) {
        this.mode = b;
        this.binder = storyDetailAboutPickCollectionBinder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((StoryDetailAboutFragment.ActionPair) this.binder.callback).getPrimaryAction().invoke();
                return;
            default:
                ((StoryDetailAboutFragment.ActionPair) this.binder.callback).getSecondaryAction().invoke();
                return;
        }
    }
}
