/*
 * Turns a boolean stream into the reader window's secure flag, but only for stories whose
 * interaction type is "short_text". For every other type each value is ignored and the window
 * flags stay as they are.
 */
package unnamed;

import android.view.WindowManager;
import com.velvoto.crucio.feature.story3.reader.Story3Activity;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Story3ActivityFlowCollector implements FlowCollector {

    public final Story3Activity activity;

    public Story3ActivityFlowCollector(Story3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        boolean booleanValue = ((Boolean) value).booleanValue();
        Story3Activity.Companion companion = Story3Activity.Companion;
        StoryBean story = this.activity.getReaderViewModel().getStory();
        // A one-element list, matched by exact string equality.
        String[] shortTextTypes = {"short_text"};
        // getClass() null-checks the story, so a null story throws before the type check.
        story.getClass();
        if (ArraysKt.contains(shortTextTypes, story.getInteractionType())) {
            // A true value allows screenshots; false blocks them.
            if (booleanValue) {
                this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        return Unit.INSTANCE;
    }
}
