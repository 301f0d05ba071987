/*
 * Routes a switch toggle on the AI chat single setting screen to one of three targets chosen by
 * mode: 0 updates the dynamic video loop flag and stores it, 1 calls the detail view model's
 * updateDetailSwitch and any other value the setting view model's updateSettingSwitch.
 */
package unnamed;

import android.widget.CompoundButton;

import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleSettingFragment;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final byte mode;
    public final AiChatSingleSettingFragment fragment;

    public SwitchCheckListener(AiChatSingleSettingFragment aiChatSingleSettingFragment, byte mode) {
        this.mode = mode;
        this.fragment = aiChatSingleSettingFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        byte mode = this.mode;
        AiChatSingleSettingFragment aiChatSingleSettingFragment = this.fragment;
        switch (mode) {
            case 0:
                AiChatSingleSettingFragment.Companion companion = AiChatSingleSettingFragment.Companion;
                // Each branch acts only while the button is pressed, so a checked state set from
                // code while it is not pressed, such as restoring a saved value, changes nothing.
                if (compoundButton.isPressed()) {
                    // The live value is set first and the same value then written under the key
                    // ai_chat_dynamic_video_loop, keeping the screen and the stored preference in
                    // step.
                    aiChatSingleSettingFragment.getDetailViewModel().dynamicVideoLoop.setValue(Boolean.valueOf(isChecked));
                    ComposeUtils.putPreferenceBoolean(MmkvStore.INSTANCE, "ai_chat_dynamic_video_loop", isChecked);
                }
                break;
            case 1:
                AiChatSingleSettingFragment.Companion companion2 = AiChatSingleSettingFragment.Companion;
                if (compoundButton.isPressed()) {
                    aiChatSingleSettingFragment.getDetailViewModel().updateDetailSwitch(isChecked);
                }
                break;
            default:
                AiChatSingleSettingFragment.Companion companion3 = AiChatSingleSettingFragment.Companion;
                if (compoundButton.isPressed()) {
                    aiChatSingleSettingFragment.getSettingViewModel().updateSettingSwitch(isChecked);
                }
                break;
        }
    }
}
