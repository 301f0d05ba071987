/*
 * Shows each integer from a flow as the remaining AI chat count in the story activity's bottom
 * chat layout. The value is clamped to zero or more, formatted through a string resource read from
 * the application context, and set on the remaining-count text view, and each emit returns Unit.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.databinding.IncludeStoryBottomAiChatLayoutBinding;
import com.velvoto.crucio.feature.story.story.StoryActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatRemainingCollector implements FlowCollector {
    public final /* synthetic */ StoryActivity activity;

    public /* synthetic */ AiChatRemainingCollector(StoryActivity storyActivity) {
        this.activity = storyActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        final int intValue = ((Number) obj).intValue();
        IncludeStoryBottomAiChatLayoutBinding includeStoryBottomAiChatLayoutBinding = (IncludeStoryBottomAiChatLayoutBinding) this.activity.getBinderHolder().getAiChatBinder().viewBinding;
        TextView textView = includeStoryBottomAiChatLayoutBinding.remainingCountView;
        Object[] objArr = new Object[1];
        App.AppHolder.getClass();
        Context context = App.getContext();
        // Negative counts are shown as 0, so -3 shows 0 while 7 stays 7.
        int max = Math.max(intValue, 0);
        objArr[0] = Integer.valueOf(max);
        textView.setText(context.getString(R.string.ai_chat_remaining_count_format, objArr));
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
