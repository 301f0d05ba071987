/*
 * Shows or hides the skin config fragment's settingView from each emitted Boolean: true sets
 * VISIBLE (0), false GONE (8), so a hidden view takes no layout space. emit returns Unit without
 * suspending.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.AiChatSkinConfigFragment2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class VisibilityCollector implements FlowCollector {
    public final AiChatSkinConfigFragment2 fragment;

    public VisibilityCollector(AiChatSkinConfigFragment2 aiChatSkinConfigFragment2) {
        this.fragment = aiChatSkinConfigFragment2;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        boolean visible = ((Boolean) obj).booleanValue();
        AiChatSkinConfigFragment2.Companion companion = AiChatSkinConfigFragment2.Companion;
        // The binding is read anew on every emission; a null settingView throws
        // NullPointerException at getClass.
        View stateView = this.fragment.getBinding().settingView;
        stateView.getClass();
        stateView.setVisibility(visible ? 0 : 8);
        return Unit.INSTANCE;
    }
}
