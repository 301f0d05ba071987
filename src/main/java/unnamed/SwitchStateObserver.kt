package unnamed

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupSettingFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The group settings sheet's gender row ("user_gender"): male / female / unknown as the gender
 * picker's three labels; no value shows nothing.
 */
class SwitchStateObserver(private val fragment: AiChatGroupSettingFragment) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val label = when (value) {
            null, "" -> null
            "male" -> R.string.role_gender_male
            "female" -> R.string.role_gender_female
            else -> R.string.role_gender_unknown
        }
        fragment.binding.genderView.text = label?.let { fragment.getString(it) }
    }
}
