/*
 * Collects Boolean values from a flow and shows the fragment's draft view when true, hiding it
 * when false. Each emission is applied at once, and emit returns Unit without suspending.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.AiChatSkinConfigFragment2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SkinConfigVisibilityCollector implements FlowCollector {
    public final AiChatSkinConfigFragment2 fragment;

    public SkinConfigVisibilityCollector(AiChatSkinConfigFragment2 aiChatSkinConfigFragment2) {
        this.fragment = aiChatSkinConfigFragment2;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        // Unboxing throws NullPointerException if the flow emits null.
        boolean visible = (Boolean) object;
        AiChatSkinConfigFragment2.Companion companion = AiChatSkinConfigFragment2.Companion;
        View indicatorView = this.fragment.getBinding().draftView;
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        indicatorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }
}
