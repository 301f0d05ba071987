/*
 * Describes a chat settings payload decoded with kotlinx.serialization: the current chat model and
 * the model groups to pick from, the user's nickname, gender and description, text-to-speech
 * voices and rate, group prompt and name, and a burn policy.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property reads the snake_case key named in its SerialName; a missing key takes the default,
 * so absent lists decode as empty, ttsRate as 1.0 and burnPolicy as "off".
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai_chat.AiChatSettingResponse")
data class AiChatSettingResponse(
    @SerialName("current_chat_model")
    val chatModelUuid: String? = null,
    @SerialName("available_chat_model_groups")
    val availableChatModelGroups: List<AiChatChattingModelGroup> = emptyList(),
    @SerialName("user_nickname")
    val userName: String? = null,
    @SerialName("user_gender")
    val userGender: String? = null,
    @SerialName("user_desc")
    val userDesc: String? = null,
    @SerialName("proactive_message_enabled")
    val proactiveMessageEnable: Boolean? = null,
    @SerialName("tts_voices")
    val ttsVoices: List<TtsVoice> = emptyList(),
    @SerialName("tts_voice_uuid")
    val ttsVoiceUuid: String? = null,
    @SerialName("tts_rate")
    val ttsRate: Float = 1.0f,
    @SerialName("member_tts_voices")
    val memberTtsVoices: List<AiChatSettingMemberTtsVoice> = emptyList(),
    @SerialName("group_prompt")
    val groupPrompt: String? = null,
    @SerialName("group_name")
    val groupName: String? = null,
    @SerialName("burn_policy")
    val burnPolicy: String = "off",
)
