/*
 * Serializable link from an avatar uuid to a character uuid; both keys are required because
 * neither has a default.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.video_highlight_draft.VideoHighlightDraftCharacterInfo")
data class VideoHighlightDraftCharacterInfo(
    @SerialName("avatar_uuid")
    val avatarUuid: String,
    @SerialName("character_uuid")
    val characterUuid: String
)
