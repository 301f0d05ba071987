package r8

import unnamed.AiSkinBean
import unnamed.VideoBean

/** A skin in use together with its video, as AiSkinDetailRepository.applyData takes it. */
data class SkinData(
    val aiSkin: AiSkinBean?,
    val aiVideo: VideoBean?,
)
