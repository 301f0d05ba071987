/*
 * Receives two kinds of result for an AI chat settings fragment. An activity result carries a
 * chosen TTS voice, which goes to the fragment's view model. A fragment result is saved as a user
 * setting when its bundle_type matches the branch for the type byte: 1 handles name, any other
 * byte handles desc.
 */
package unnamed

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleSettingFragment

/**
 * AI聊天设置结果处理器
 */
class SettingResultHandler(
    val fragment: AiChatSingleSettingFragment,
    val type: Byte
) : ActivityResultCallback<Any?>, FragmentResultListener {
    /**
     * A null result is ignored; a non-null value of another class throws ClassCastException.
     */
    override fun onActivityResult(result: Any?) {
        val aiTtsVoiceResult = result as AiTTSVoiceResult?
        if (aiTtsVoiceResult != null) {
            fragment.viewModel.setTtsVoice(aiTtsVoiceResult.voiceName, aiTtsVoiceResult.voiceId)
        }
    }
    
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (type) {
            1.toByte() -> {
                val bundleType = BundleHelper.getResultString(requestKey, bundle, "bundle_type")
                // A missing bundle_text becomes an empty string, so the setting is saved as empty
                // rather than skipped.
                val bundleText = bundle.getString("bundle_text").orEmpty()

                if (bundleType == "name") {
                    // Saved under user_nickname with remove index 0, while the desc branch uses
                    // user_desc and 1; a non-matching bundle_type is dropped.
                    fragment.saveSetting("user_nickname", bundleText, AiChatSettingRemoveAction(fragment, bundleType, 0))
                }
            }
            else -> {
                val bundleType = BundleHelper.getResultString(requestKey, bundle, "bundle_type")
                val bundleText = bundle.getString("bundle_text").orEmpty()

                if (bundleType == "desc") {
                    fragment.saveSetting("user_desc", bundleText, AiChatSettingRemoveAction(fragment, bundleType, 1))
                }
            }
        }
    }
}
