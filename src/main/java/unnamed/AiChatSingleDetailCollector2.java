/*
 * Reacts to each emitted repeat flag by setting the activity player's repeat mode and, when the
 * flag is true, also notifying the view model.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatSingleDetailCollector2 implements FlowCollector {
    public final AiChatSingleDetailActivity activity;

    public AiChatSingleDetailCollector2(AiChatSingleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object isRepeat, Continuation continuation) {
        // A true emission maps to mode 2 and false to mode 0, so turning repeat off sets mode 0
        // without notifying the view model.
        boolean booleanValue = (boolean) isRepeat;
        int repeatMode;
        if (booleanValue) {
            repeatMode = 2;
        } else {
            repeatMode = 0;
        }
        activity.getPlayer().setRepeatMode(repeatMode);
        if (booleanValue) {
            activity.getViewModel2().onRepeatEnabled();
        }
        return Unit.INSTANCE;
    }
}
