/*
 * Holds the story asset lists read from a serialized response: character sketches, backgrounds,
 * background music, audio and video.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each list defaults to empty, so a payload that leaves out a key still decodes.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai_if.AIIFStoryAssetsResponse")
data class AIIFStoryAssetsResponse(
    @SerialName("character_sketch_infos")
    val characterSketchInfos: List<AIIFCharacterSketchBean> = emptyList(),
    @SerialName("multiple_background_infos")
    val multipleBackgroundInfos: List<AiifMultipleBackgroundBean> = emptyList(),
    @SerialName("multiple_background_music_infos")
    val multipleBgmInfos: List<AiifMultipleBgmBean> = emptyList(),
    val audios: List<AudioBean> = emptyList(),
    val videos: List<VideoBean> = emptyList()
)
