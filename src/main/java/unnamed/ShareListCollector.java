/*
 * Flow collector that pushes each emitted list into both previews of the AI chat share screen: the
 * long-image binder's detail adapter and the short-image binder's adapter. The two previews
 * therefore always show the same items.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareFragment;
import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareLongImageBinder;
import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareShortImageBinder;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ShareListCollector implements FlowCollector {
    public final AiChatShareFragment fragment;

    public ShareListCollector(AiChatShareFragment aiChatShareFragment) {
        this.fragment = aiChatShareFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        List list = (List) value;
        AiChatShareLongImageBinder longImageBinder = this.fragment.getLongImageBinder();
        // A null emission throws NullPointerException here, before either adapter is updated, so
        // one preview never gets a list the other lacks.
        list.getClass();
        longImageBinder.getDetailAdapter().submitList(list);
        AiChatShareShortImageBinder shortImageBinder = this.fragment.getShortImageBinder();
        shortImageBinder.getAdapter().submitList(list);
        return Unit.INSTANCE;
    }
}
