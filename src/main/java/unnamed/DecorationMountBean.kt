package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The live mount a user wears: the decoration item, its name, its background and its full-screen
 * animation. Keys follow DecorationSoundWaveBean's (item_uuid, url); the others as
 * AvatarFrameModel.MountEffectData names them (GUESS).
 */
@Serializable
@SerialName("com.velvoto.crucio.data.decoration.DecorationMountBean")
data class DecorationMountBean(
    @SerialName("item_uuid") val itemUuid: String = "",
    @SerialName("name") val name: String = "",
    @SerialName("background_uuid") val backgroundUuid: String = "",
    @SerialName("url") val url: String = "",
    @SerialName("duration") val duration: Long = 0L,
)
