package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The live seat sound wave a user wears: the decoration item and its animation's url. Keys follow
 * DecorationAvatarWidgetBean's (item_uuid); "url" as AvatarFrameModel.SoundWaveItem reads it.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.decoration.DecorationSoundWaveBean")
data class DecorationSoundWaveBean(
    @SerialName("item_uuid") val itemUuid: String = "",
    @SerialName("url") val url: String = "",
)
