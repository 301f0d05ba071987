package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story.story.StoryActivity;
import com.velvoto.crucio.feature.story.story.component.CollectionEnterComponent;

public final class CollectionEnterClickListener implements View.OnClickListener {
    public final byte type;
    public final CollectionEnterComponent component;

    public CollectionEnterClickListener(CollectionEnterComponent collectionEnterComponent, byte b) {
        this.type = b;
        this.component = collectionEnterComponent;
    }

    /**
     * Type 0 shows the loading view and hides the empty views before firing the reconnect callback.
     * Any other type fires only the close callback.
     */
    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.component.setEnterButtonVisible(true);
                this.component.setEnterVisible(false);
                ((StoryActivity.CollectionEnterComponentCallback) this.component.getCallback()).getOnRefreshEnterResult().invoke();
                return;
            default:
                ((StoryActivity.CollectionEnterComponentCallback) this.component.getCallback()).getOnEnterShowChange().invoke();
                return;
        }
    }
}
