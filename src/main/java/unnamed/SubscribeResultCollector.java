/*
 * Reacts to each Boolean emitted to it in the container activity: true shows the subscribe success
 * dialog, and false shows a cancel tip toast.
 */
package unnamed;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.ai_if.reader.AIIFContainerActivity;
import com.velvoto.crucio.feature.story.dialog.StorySubscribeSuccessDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SubscribeResultCollector implements FlowCollector {
    public final AIIFContainerActivity activity;

    public SubscribeResultCollector(AIIFContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A null or non-Boolean value throws here, from the cast or from unboxing.
        if ((Boolean) value) {
            DialogShowKt.showIfAbsent(StorySubscribeSuccessDialog.Companion.newInstance(), StorySubscribeSuccessDialog.class, this.activity.getSupportFragmentManager());
        } else {
            ToastUtils.showToastFromResource(R.string.subscribe_story_cancel_tips);
        }
        // Returns Unit at once without suspending, so this collector never delays the flow.
        return Unit.INSTANCE;
    }
}
