/*
 * Routes a toolbar click on StoryDetailToolbarComponent to one of two handlers on its callback,
 * which is cast to StoryDetailFragment3.DualClickHandlers. Variant 0 invokes firstHandler and
 * every other value invokes secondHandler.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3;
import com.velvoto.crucio.feature.story.storydetail.component.StoryDetailToolbarComponent;

public final class StoryDetailToolbarClickListener implements View.OnClickListener {
    // Selects which callback handler is invoked
    public final byte variant;
    public final StoryDetailToolbarComponent component;

    public StoryDetailToolbarClickListener(StoryDetailToolbarComponent storyDetailToolbarComponent, byte b) {
        this.variant = b;
        this.component = storyDetailToolbarComponent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The callback is fetched at click time, so one swapped in after construction is the one
        // used, and a callback of any other type throws ClassCastException.
        byte b = this.variant;
        StoryDetailToolbarComponent storyDetailToolbarComponent = this.component;
        switch (b) {
            case 0:
                ((StoryDetailFragment3.DualClickHandlers) storyDetailToolbarComponent.getCallback()).firstHandler.invoke();
                return;
            default:
                ((StoryDetailFragment3.DualClickHandlers) storyDetailToolbarComponent.getCallback()).secondHandler.invoke();
                return;
        }
    }
}
