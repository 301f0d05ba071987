/*
 * Click handler for the story screen's toolbar that reads an action from the component's callback,
 * cast to the story activity's ToolbarComponentCallback, and runs it. The type byte fixed at
 * construction picks the action: detail, annotation change, VIP 2 change, membership for types 3
 * and 4, or story VIP change for any other value. Each getter is read at click time, so a callback
 * that swaps its functions changes what later clicks do.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story.story.StoryActivity;
import com.velvoto.crucio.feature.story.story.component.StoryToolbarComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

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
        switch (type) {
            case 0:
                // The getter's result is invoked directly, so the callback must hold a non-null
                // function for each type in use.
                Function0<Unit> function0 = ((StoryActivity.ToolbarComponentCallback) storyToolbarComponent.getCallback()).getOnDetailClick();
                function0.invoke();
                return;
            case 1:
                Function0<Unit> function02 = ((StoryActivity.ToolbarComponentCallback) storyToolbarComponent.getCallback()).getOnAnnotationChange();
                function02.invoke();
                return;
            case 2:
                Function0<Unit> function03 = ((StoryActivity.ToolbarComponentCallback) storyToolbarComponent.getCallback()).getOnVip2Change();
                function03.invoke();
                return;
            // Types 3 and 4 run the same action, so two views can share it.
            case 3:
                Function0<Unit> function04 = ((StoryActivity.ToolbarComponentCallback) storyToolbarComponent.getCallback()).getOnMembershipClick();
                function04.invoke();
                return;
            case 4:
                Function0<Unit> function05 = ((StoryActivity.ToolbarComponentCallback) storyToolbarComponent.getCallback()).getOnMembershipClick();
                function05.invoke();
                return;
            // Any type above 4 runs the subscribe action.
            default:
                // Negative type values land here as well.
                Function0<Unit> function06 = ((StoryActivity.ToolbarComponentCallback) storyToolbarComponent.getCallback()).getOnStoryVipChange();
                function06.invoke();
                return;
        }
    }
}
