package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story.story.StoryActivity;
import com.velvoto.crucio.feature.story.story.component.StoryToolbarComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Story toolbar click handler that forwards each type to one callback of the story activity.
 */
public final class StoryToolbarClickListener implements View.OnClickListener {
    public final byte type;
    public final StoryToolbarComponent component;

    public StoryToolbarClickListener(StoryToolbarComponent storyToolbarComponent, byte type) {
        this.type = type;
        this.component = storyToolbarComponent;
    }

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        StoryToolbarComponent storyToolbarComponent = this.component;
        // The callback is cast to the story activity toolbar callback, so other callback types
        // throw ClassCastException.
        switch (type) {
            case 0:
                Function0<Unit> function0 = ((StoryActivity.ToolbarCallback) storyToolbarComponent.callback).onBackClick;
                function0.invoke();
                return;
            case 1:
                Function0<Unit> function02 = ((StoryActivity.ToolbarCallback) storyToolbarComponent.callback).onShareClick;
                function02.invoke();
                return;
            case 2:
                Function0<Unit> function03 = ((StoryActivity.ToolbarCallback) storyToolbarComponent.callback).onMoreClick;
                function03.invoke();
                return;
            // Types 3 and 4 both open the catalog, so two views can share that action.
            case 3:
                Function0<Unit> function04 = ((StoryActivity.ToolbarCallback) storyToolbarComponent.callback).onCatalogClick;
                function04.invoke();
                return;
            case 4:
                Function0<Unit> function05 = ((StoryActivity.ToolbarCallback) storyToolbarComponent.callback).onCatalogClick;
                function05.invoke();
                return;
            // Any type above 4 opens the comments.
            default:
                Function0<Unit> function06 = ((StoryActivity.ToolbarCallback) storyToolbarComponent.callback).onCommentClick;
                function06.invoke();
                return;
        }
    }
}
