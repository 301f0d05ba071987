/*
 * Handles a fragment result by reading a setting key and its text from the result bundle. For keys
 * it accepts, it asks the target fragment's settingViewModel to update that setting. Each update
 * is given a SettingUpdatedCallback bound to the fragment and the key, with a constant that
 * depends on which key matched.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupSettingFragment

class AiChatGroupSettingResultListener(
    val target: AiChatGroupSettingFragment,
    val type: Byte
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val fragment = target
        // Type 0 accepts only user_nickname. Any other type accepts user_desc or group_prompt, so
        // a key outside the accepted set makes no update.
        when (type.toInt()) {
            0 -> {
                val settingType = CommonUtils2.getBundleString(requestKey, result, "bundle_type")
                // A missing bundle_text becomes an empty string, so the update still runs, with
                // blank text.
                val text = result.getString("bundle_text") ?: ""
                if (settingType == "user_nickname") {
                    val callback = SettingUpdatedCallback(fragment, settingType, 2)
                    fragment.settingViewModel.updateSetting(settingType, text, SharedLambda(27), callback)
                }
            }
            else -> {
                val settingType = CommonUtils2.getBundleString(requestKey, result, "bundle_type")
                val text = result.getString("bundle_text") ?: ""
                if (settingType == "user_desc") {
                    val callback = SettingUpdatedCallback(fragment, settingType, 0)
                    fragment.settingViewModel.updateSetting(settingType, text, SharedLambda(27), callback)
                } else if (settingType == "group_prompt") {
                    val callback = SettingUpdatedCallback(fragment, settingType, 1)
                    fragment.settingViewModel.updateSetting(settingType, text, SharedLambda(27), callback)
                }
            }
        }
    }
}
