/*
 * Carries a character uuid with an optional skin and optional video info.
 */
package ai.skin

import unnamed.AiSkinBean as AiSkin
import app.media.VideoInfo

data class AiSkinChangedInfo(
    val characterUuid: String,
    val skin: AiSkin?,
    val videoInfo: VideoInfo?
)
