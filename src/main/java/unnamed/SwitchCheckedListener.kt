package unnamed

import android.widget.CompoundButton
import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupSettingFragment

/**
 * Checked-change listener of the AI chat setting sheets' switches; the type selects the switch:
 * 1 is the group settings sheet's "show nicknames" switch, whose state the group's chat list
 * follows (the detail view model stores it and rebuilds the list).
 */
class SwitchCheckedListener(private val target: Any, private val type: Byte) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        when (type.toInt()) {
            1 -> (target as AiChatGroupSettingFragment).detailViewModel.setChatItemNameVisible(isChecked)
        }
    }
}
