/*
 * Receives each AiCharacterBean a Kotlin flow emits and refreshes the like state in the chat
 * detail menubar of the held activity. The menubar binder's view binding is read again on every
 * emission, so no update happens until that binding exists. The call always passes true as the
 * third argument to updateLikeState.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailMenubarBinding;
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity;
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailMenubarBinder;
import com.velvoto.crucio.feature.base.BaseBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatDetailMenubarCollector implements FlowCollector {
    public final AiChatSingleDetailActivity activity;

    public AiChatDetailMenubarCollector(AiChatSingleDetailActivity aiChatSingleDetailActivity) {
        activity = aiChatSingleDetailActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The cast assumes the flow emits only AiCharacterBean; any other element type fails here
        // with a ClassCastException.
        AiCharacterBean aiCharacterBean = (AiCharacterBean) obj;
        AiChatSingleDetailActivity.Companion aiChatSingleDetailCompanion = AiChatSingleDetailActivity.Companion;
        BaseBinder binder = activity.getMenubarBinder();
        // These getClass calls act as null checks: a null binder or a null bean throws before the
        // binding is read.
        binder.getClass();
        aiCharacterBean.getClass();
        ViewBinding viewBinding = binder.getBinding();
        // A null binding skips the update, but the emission still completes normally with Unit.
        if (viewBinding != null) {
            AiChatSingleDetailMenubarBinder.Companion.updateLikeState((IncludeAiChatSingleDetailMenubarBinding) viewBinding, aiCharacterBean, true);
            Unit unit = Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
