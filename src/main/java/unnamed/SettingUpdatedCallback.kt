package unnamed

import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupSettingFragment

/**
 * Runs once the server took a group-chat setting text ([key] is its setting type): the input
 * dialog keeps its text as a draft under the fragment's setting key, and that draft is dropped
 * now. Mode 2 is the nickname, 0 the description and 1 the group prompt; all remove it the same way.
 */
class SettingUpdatedCallback(
    private val fragment: AiChatGroupSettingFragment,
    private val key: String,
    private val mode: Byte
) : () -> Unit {
    override fun invoke() {
        CacheManagerHolder.getInstance().removeDraft(fragment.settingKey(key))
    }
}
