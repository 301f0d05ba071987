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
     * Type 0 marks the component clicked and hides the guide before firing the primary callback.
     * Any other type fires only the secondary callback.
     */
    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.component.setClicked(true);
                this.component.setGuideVisible(false);
                ((StoryActivity.CollectionEnterListener) this.component.callback).onPrimaryClick.invoke();
                return;
            default:
                ((StoryActivity.CollectionEnterListener) this.component.callback).onSecondaryClick.invoke();
                return;
        }
    }
}
