/*
 * One checked-change listener is shared by several switches, and its type decides what the new
 * state updates. Types 0 to 2 come from the three reader "more" dialogs. All three set the same
 * AIIFViewModel background music mute flag, so they write one shared setting. Type 3 stores the
 * file logger switch in the MMKV store, and type 4 stores the story AI chat preference. Any other
 * type stores the UGC AI assistant preference. Each of the last three is saved as a boolean under
 * its own key.
 */
package unnamed;

import android.widget.CompoundButton;

import com.velvoto.crucio.feature.ai_game.reader.tools.AiGameReaderMoreDialog;
import com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel;
import com.velvoto.crucio.feature.ai_if.reader.popup.AIIFReaderMoreDialog;
import com.velvoto.crucio.feature.ai_quest.tools.ZalreViaReaderMoreDialog;
import com.velvoto.crucio.feature.setting.FileLoggerFragment;
import com.velvoto.crucio.feature.setting.preferences.PreferencesSettingFragment;

/**
 * 阅读器与设置页开关的选中监听
 */
public final class SwitchCheckedListener2 implements CompoundButton.OnCheckedChangeListener {

    public final byte type;

    public SwitchCheckedListener2(byte type) {
        this.type = type;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        // The switch view itself is never read; only the checked state is used. A type such as 5
        // or 9 falls through to the "ugc_ai_assistant" key.
        switch (this.type) {
            case 0: {
                AIIFReaderMoreDialog.Companion companion = AIIFReaderMoreDialog.Companion;
                AIIFViewModel.Companion.setBgmMute(checked);
                break;
            }
            case 1: {
                AiGameReaderMoreDialog.Companion companion = AiGameReaderMoreDialog.Companion;
                AIIFViewModel.Companion.setBgmMute(checked);
                break;
            }
            case 2: {
                ZalreViaReaderMoreDialog.Companion companion = ZalreViaReaderMoreDialog.Companion;
                AIIFViewModel.Companion.setBgmMute(checked);
                break;
            }
            case 3: {
                FileLoggerFragment.Companion companion = FileLoggerFragment.Companion;
                MmkvStore.getStore().putBoolean("file_logger_enable", checked);
                break;
            }
            case 4: {
                PreferencesSettingFragment.Companion companion = PreferencesSettingFragment.Companion;
                MmkvStore.getStore().putBoolean("story_ai_chat", checked);
                break;
            }
            default: {
                PreferencesSettingFragment.Companion companion = PreferencesSettingFragment.Companion;
                MmkvStore.getStore().putBoolean("ugc_ai_assistant", checked);
                break;
            }
        }
    }
}
