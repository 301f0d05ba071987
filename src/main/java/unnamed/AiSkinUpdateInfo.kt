/*
 * Pairs a character UUID with its new skin and an optional skin video.
 */
package unnamed

data class AiSkinUpdateInfo(
    val characterUuid: String,
    val skin: AiSkinBean,
    val skinVideo: VideoBean?,
)
