/*
 * Holds one chat dialog entry as a kotlinx.serialization model that maps snake_case JSON keys to
 * Kotlin properties; every property has a default, so a missing key decodes to that default.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit class serial name stays fixed if the class is renamed or moved; nullable flags
 * default to null, so a missing key reads apart from false.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai_chat.AiChatDialogBean")
data class AiChatDialogBean(
    @SerialName("character_uuid")
    val characterUuid: String = "",
    val text: String = "",
    val type: String = "",
    val image: ImageBean? = null,
    val uuid: String = "",
    @SerialName("request_ai_assistant")
    val requestAiAssistant: Boolean? = null,
    @SerialName("is_ai_generated")
    val isAiGenerated: Boolean? = null,
    @SerialName("create_time")
    val aiLoadingCreateTime: Long? = null,
    @SerialName("is_user_command")
    val isAiUserCommand: Boolean? = null,
    @SerialName("warning_tips")
    val warningTips: String? = null,
    @SerialName("is_inner_voice_eligible")
    val isInnerVoiceEligible: Boolean = false,
    @SerialName("is_inner_voice_unlocked")
    val isInnerVoiceUnlocked: Boolean = false,
    @SerialName("inner_voice")
    val innerVoiceContent: String = "",

    @SerialName("is_hidden")
    val isHidden: Boolean? = null,
    @SerialName("is_send_failed")
    val isSendFailed: Boolean? = null,
    @SerialName("internal_is_greeting")
    val isGreeting: Boolean? = null,
) {
    /**
     * An empty companion gives extension functions a receiver on the type.
     */
    companion object
}
