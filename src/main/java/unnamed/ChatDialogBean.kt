/*
 * Serializable record of one AI quest dialog line, with its speaker, text, type, offered options
 * and chosen option.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to empty strings, an empty option list or null, so null on the nullable
 * fields means the value was not sent. Several JSON keys differ from the property names: options
 * maps to aiOptions, is_user_command to isAiUserCommand and create_time to aiLoadingCreateTime.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai_quest.ChatDialogBean")
data class ChatDialogBean(
    val uuid: String = "",
    @SerialName("character_uuid") val characterUuid: String = "",
    val text: String = "",
    val type: String = "",
    @SerialName("displayed_character_name") val displayedCharacterName: String? = null,
    @SerialName("options") val aiOptions: List<UgcDialogOption> = emptyList(), // 选项列表
    @SerialName("selected_option_uuid") val selectedOptionUuid: String? = null, // 选择的选项
    @SerialName("is_user_command") val isAiUserCommand: Boolean? = null, // 用户AI对话指令
    @SerialName("create_time") val aiLoadingCreateTime: Long? = null //创建时间
)
