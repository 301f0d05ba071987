package ai.skin

import aiskin.AiSkin
import app.media.VideoInfo

/**
 * Only characterUuid is required; skin and videoInfo may be null.
 */
data class AiSkinChangedInfo(
    val characterUuid: String,
    val skin: AiSkin?,
    val videoInfo: VideoInfo?
)
