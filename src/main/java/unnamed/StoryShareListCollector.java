/*
 * Flow collector that redraws the long share image for each emitted list. It reads the current
 * story from the activity's view model, combines it with the list in a StoryShareLongBindAction,
 * and runs that action on the long binder's view binding. A missing story or a missing binding
 * skips the update, and every path returns Unit.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.story.share.image.StoryShareActivity;
import com.velvoto.crucio.feature.story.share.image.components.StoryShareLongBinder;
import com.velvoto.crucio.feature.story.share.image.components.StoryShareLongBindAction;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class StoryShareListCollector implements FlowCollector {
    public final StoryShareActivity activity;
    public StoryShareListCollector(StoryShareActivity activity) {
        this.activity = activity;
    }
    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The emitted value is cast to a raw List without a check on its elements, and the list is
        // handed to the bind action as is.
        List list = (List)value;
        StoryShareActivity.Companion companion = StoryShareActivity.Companion;
        StoryComposite storyComposite = (StoryComposite) this.activity.getViewModel().storyLiveData.getValue();
        // Emissions that arrive before the story has loaded are dropped and not retried, so a
        // later list emission or another refresh must bring the image up to date.
        if (storyComposite == null) return Unit.INSTANCE;
        // The binder is read from the activity's longBinder holder on each emission, not kept in
        // this collector.
        StoryShareLongBinder longBinder = (StoryShareLongBinder)this.activity.longBinder.getValue();
        StoryShareLongBindAction bindAction = new StoryShareLongBindAction(longBinder, list, storyComposite);
        // 仅在视图已绑定时刷新
        ViewBinding binding = longBinder.binding;
        if (binding != null) {
            // The same action object would otherwise go unused. It is built first but only applied
            // when a binding exists.
            bindAction.invoke(binding);
        }
        return Unit.INSTANCE;
    }
}
