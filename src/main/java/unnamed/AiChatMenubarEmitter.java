/*
 * Listens to a flow of chat model beans and shows each one's name in the chat-model text view of
 * the activity's menubar. Every emitted value is cast to AiChatChattingModelBean. The getClass
 * calls throw if the binder or the name is null.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailMenubarBinding;
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity;
import com.velvoto.crucio.feature.base.BaseBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatMenubarEmitter implements FlowCollector {
    public final AiChatSingleDetailActivity activity;

    public AiChatMenubarEmitter(AiChatSingleDetailActivity aiChatSingleDetailActivity) {
        this.activity = aiChatSingleDetailActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        String str = ((AiChatChattingModelBean) obj).getName();
        AiChatSingleDetailActivity.Companion companion = AiChatSingleDetailActivity.Companion;
        BaseBinder menubarBinder = this.activity.getMenubarBinder();
        menubarBinder.getClass();
        str.getClass();
        ViewBinding m = menubarBinder.getBinding();
        // The binding is null when the menubar view does not exist yet; in that case the name is
        // dropped and the flow still continues.
        if (m != null) {
            ((IncludeAiChatSingleDetailMenubarBinding) m).chatModelView.setText(str);
            Unit unit = Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
