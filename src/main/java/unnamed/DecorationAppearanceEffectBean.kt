package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The live entrance banner a user wears: the decoration item, the banner image and the background
 * of its text. Keys follow DecorationSoundWaveBean's (item_uuid) and AvatarFrameModel.EffectItem's
 * (GUESS).
 */
@Serializable
@SerialName("com.velvoto.crucio.data.decoration.DecorationAppearanceEffectBean")
data class DecorationAppearanceEffectBean(
    @SerialName("item_uuid") val itemUuid: String = "",
    @SerialName("image_uuid") val imageUuid: String = "",
    @SerialName("text_background_image_uuid") val textBackgroundImageUuid: String = "",
)
