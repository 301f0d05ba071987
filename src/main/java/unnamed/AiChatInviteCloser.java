/*
 * Flow collector that, on any emitted value, sets the hosting activity's result to -1
 * (Activity.RESULT_OK) and finishes it; the value itself is ignored.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInviteTabFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatInviteCloser implements FlowCollector {
    public final AiChatInviteTabFragment fragment;

    public AiChatInviteCloser(AiChatInviteTabFragment aiChatInviteTabFragment) {
        this.fragment = aiChatInviteTabFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        // The result is set before finish() so the launching screen receives it; requireActivity
        // throws if the fragment is no longer attached.
        this.fragment.requireActivity().setResult(-1);
        this.fragment.requireActivity().finish();
        return Unit.INSTANCE;
    }
}
