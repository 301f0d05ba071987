package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Extra display data of an AI character (AiCharacterBean.extraData). JSON keys are guesses. */
@Serializable
data class AiCharacterExtraData(
    @SerialName("avatar_color") val avatarColor: AiCharacterAvatarColor = AiCharacterAvatarColor(),
)

/** Colours taken from the character's avatar for its profile page; colour strings as the beans beside them keep them. */
@Serializable
data class AiCharacterAvatarColor(
    @SerialName("nameplate_color") val nameplateColor: String? = null,
    @SerialName("page_background_color") val pageBackgroundColor: String? = null,
)
