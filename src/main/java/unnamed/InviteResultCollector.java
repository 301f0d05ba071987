/*
 * Reacts to each group id a flow emits. It calls AiChatGroupDetailActivity.Companion.start with
 * that id, sets the host activity's result to -1 (the platform's RESULT_OK value), and finishes
 * the activity.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity;
import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInviteTabFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class InviteResultCollector implements FlowCollector {
    public final AiChatInviteTabFragment fragment;

    public InviteResultCollector(AiChatInviteTabFragment aiChatInviteTabFragment) {
        this.fragment = aiChatInviteTabFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        String groupId = (String) obj;
        AiChatGroupDetailActivity.Companion.start(this.fragment.requireContext(), groupId);
        this.fragment.requireActivity().setResult(-1);
        this.fragment.requireActivity().finish();
        return Unit.INSTANCE;
    }
}
