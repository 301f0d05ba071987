/*
 * Flow collector for the character editor fragment: each emitted character bean opens a chat for
 * that character, and then the host activity is finished, so the editor screen closes once a
 * result arrives.
 */
package unnamed;

import android.content.Context;

import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiCharacterEditorResultCollector implements FlowCollector {
    public final AiCharacterEditorFragment fragment;

    public AiCharacterEditorResultCollector(AiCharacterEditorFragment aiCharacterEditorFragment) {
        this.fragment = aiCharacterEditorFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The cast throws ClassCastException if the flow emits anything other than an
        // AiCharacterBean.
        AiCharacterBean aiCharacterBean = (AiCharacterBean) obj;
        AiChatLauncher aiChatLauncher = AiChatLauncher.INSTANCE;
        AiCharacterEditorFragment aiCharacterEditorFragment = this.fragment;
        Context requireContext = aiCharacterEditorFragment.requireContext();
        // The getClass() call serves only as a null check on the context before it is passed to
        // openChat.
        requireContext.getClass();
        aiChatLauncher.openChat(requireContext, aiCharacterBean, false);
        // The activity is finished only after openChat returns, so the context is still attached
        // while the chat is launched.
        aiCharacterEditorFragment.requireActivity().finish();
        return Unit.INSTANCE;
    }
}
