/*
 * Flow collector that keeps the settings fragment's switch in step with each emitted group state,
 * and changes the switch only when its checked value differs.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleSettingFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CheckedStateCollector implements FlowCollector {
    public final AiChatSingleSettingFragment fragment;

    public CheckedStateCollector(AiChatSingleSettingFragment aiChatSingleSettingFragment) {
        this.fragment = aiChatSingleSettingFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The cast means the flow must emit only AiChatGroupState values, or this throws
        // ClassCastException. The result is always Unit, so emit never suspends.
        AiChatGroupState aiChatGroupState = (AiChatGroupState) obj;
        AiChatSingleSettingFragment.Companion companion = AiChatSingleSettingFragment.Companion;
        if (this.fragment.getBinding25().settingSwitch.isChecked() != aiChatGroupState.checked) {
            this.fragment.getBinding25().settingSwitch.setChecked(aiChatGroupState.checked);
        }
        return Unit.INSTANCE;
    }
}
