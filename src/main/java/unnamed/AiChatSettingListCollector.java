/*
 * Hands each list a flow emits to the fragment's burnPolicyAdapter through submitList and returns
 * Unit. A non-List emission fails the cast with ClassCastException, while a null is passed to
 * submitList as it is.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleSettingFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatSettingListCollector implements FlowCollector {
    public final AiChatSingleSettingFragment fragment;

    public AiChatSettingListCollector(AiChatSingleSettingFragment aiChatSettingFragment) {
        this.fragment = aiChatSettingFragment;
    }

    @Override
    public final Object emit(Object settingList, Continuation continuation) {
        List value = (List) settingList;
        this.fragment.burnPolicyAdapter.submitList(value);
        return Unit.INSTANCE;
    }
}
