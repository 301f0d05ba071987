/*
 * Models the items of an AI chat list as a sealed hierarchy, each with a string key. Intro and
 * Warning use fixed keys, Chat builds its key from its dialog, and Loading uses its dialog uuid
 * and offers one shared LOADING_STATE instance. Chat also derives a voice-specific text string,
 * checking a shared cache before computing it.
 */
package unnamed

import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class AiChatItemModel {
    abstract val key: String

    data class Intro(val message: String) : AiChatItemModel() {
        override val key = "ai_chat_intro"
    }

    data object Warning : AiChatItemModel() {
        override val key = "ai_chat_warning"
    }

    @Serializable
    @SerialName("com.velvoto.crucio.feature.ai_chat.chat_common.domain.AiChatItemModel.Chat")
    data class Chat(
        val dialog: AiChatDialogBean,
        val character: UgcCharacterBean,
        val voiceState: TTSProPlayer.State? = null, // audio use
        val aiCharacterName: String? = null,
        val enableName: Boolean = false,
        val enableAvatar: Boolean = false,
        val enableTTSVoice: Boolean = false,
        val enableActionBar: Boolean = false,
        val isShareChecked: Boolean = false,
        val isShareModeEnable: Boolean = false,
        val enableInnerVoice: Boolean = false,
        val innerVoiceError: Boolean = false,
        val innerVoiceLoading: Boolean = false,
    ) : AiChatItemModel() {
        /**
         * A null isGreeting counts as not a greeting; all greeting dialogs share one key, while
         * others embed their uuid, e.g. uuid "42" gives "ai_chat_dialog_42".
         */
        val uuid: String = if (dialog.isGreeting == true) {
            "ai_chat_dialog_greeting"
        } else {
            "ai_chat_dialog_${dialog.uuid}"
        }

        override val key: String
            get() = uuid

        fun formatText(text: String, voice: AiChatTtsVoice?): String {
            // A null voice passes null for both uuid and rate, which still yields its own cache
            // entry.
            return formatVoiceText(text, voice?.ttsVoiceUuid, voice?.ttsRate)
        }

        // Hash of the text for this dialog and voice, cached by its inputs
        fun formatVoiceText(text: String, voiceUuid: String?, rate: Float?): String {
            // Including dialog.text means a changed dialog text misses the cache instead of
            // returning an older result.
            val cacheKey = TtsTextCacheKey(text, uuid, dialog.text, voiceUuid, rate)
            val cache = TtsTextCache.cache
            val cached = cache.get(cacheKey)
            if (cached != null) {
                return cached
            }
            // A null voiceUuid or rate appears as "null" in the string template.
            val result = "${text}_${uuid}_${dialog.text}_${voiceUuid}_$rate".toHashText()
            cache.put(cacheKey, result)
            return result
        }
    }

    data class Loading(
        val dialog: AiChatDialogBean,
        val character: UgcCharacterBean,
        val enableAvatar: Boolean = false,
    ) : AiChatItemModel() {
        override val key = dialog.uuid

        companion object {
            /**
             * Exposed to Java as a static field; its character has blank strings and 0.
             */
            @JvmField
            val LOADING_STATE = Loading(
                AiChatDialogBean(type = "ai_loading", uuid = "ai_chat_dialog_group_loading"),
                UgcCharacterBean("", "", 0, ""),
                false
            )
        }
    }
}
