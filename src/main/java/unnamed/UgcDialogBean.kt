/*
 * Holds one dialog entry as a kotlinx.serialization data class whose properties map to snake_case
 * JSON keys, with several of them carrying media, error or AI-option details.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding JSON that lacks a key still succeeds: text fields
 * become empty, optional media and flags null, and options an empty list. Some keys differ from
 * their property names, for example "create_time" maps to aiLoadingCreateTime.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcDialogBean")
data class UgcDialogBean(
    @SerialName("character_uuid")
    val characterUuid: String = "",
    @SerialName("text")
    val text: String = "",
    @SerialName("type")
    val type: String = "",
    @SerialName("audio")
    val audio: AudioBean? = null,
    @SerialName("image")
    val image: ImageBean? = null,
    @SerialName("video")
    val video: VideoBean? = null,
    @SerialName("uuid")
    val uuid: String = "",
    @SerialName("writer_uuid")
    val writerUuid: String = "",
    @SerialName("video_clip")
    val videoClip: VideoClipBean? = null,
    @SerialName("error_msg")
    val errorMsg: String? = null,

    @SerialName("request_ai_assistant")
    val requestAiAssistant: Boolean? = null,
    @SerialName("is_ai_generated")
    val isAiGenerated: Boolean? = null,
    @SerialName("displayed_character_name")
    val displayedCharacterName: String? = null,
    @SerialName("options")
    val aiOptions: List<UgcDialogOption> = emptyList(),
    @SerialName("selected_option_uuid")
    val selectedOptionUuid: String? = null,
    @SerialName("create_time")
    val aiLoadingCreateTime: Long? = null,
    @SerialName("is_user_command")
    val isAiUserCommand: Boolean? = null,
)
