/*
 * Holds one dialog entry of a story (text, optional image, audio, video and clip media, reaction
 * counts and comment flags) as a kotlinx.serialization model whose snake_case JSON keys map onto
 * camelCase properties.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Every property has a default, so absent keys decode to empty strings, zero, false or null. The
 * transient aiUniqueUuid is never read or written by the serializer, so decoded instances always
 * carry null there.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.storydialog.DialogBean")
data class DialogBean(
    @SerialName("story_uuid")
    val storyUuid: String = "",
    @SerialName("character_uuid")
    val characterUuid: String = "",
    val index: Int = 0,
    val text: String = "",
    val image: ImageBean? = null,
    val audio: AudioBean? = null,
    val video: VideoBean? = null,
    val uuid: String = "",
    @SerialName("comment_count")
    val commentCount: Int = 0,
    val liked: Boolean = false,
    @SerialName("audio_comment_count")
    val audioCommentCount: Int = 0,
    @SerialName("video_comment_count")
    val videoCommentCount: Int = 0,
    @SerialName("like_count")
    val likeCount: Int = 0,
    @SerialName("red_packet")
    val redPacket: RedPacketBean? = null,
    val type: String = "",
    @SerialName("video_clip") val videoClip: VideoClipBean? = null,
    @SerialName("audio_clip") val audioClip: AudioClipBean? = null,
    @SerialName("allow_audio_comment") val allowAudioComment: Boolean = false,
    @SerialName("audio_comment_svip_required") val audioCommentSVipRequired: Boolean = false,
    @Transient val aiUniqueUuid: String? = null,
)
