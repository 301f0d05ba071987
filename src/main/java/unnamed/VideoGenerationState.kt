/*
 * Four mutually exclusive video generation states, where only Video carries a result.
 */
package unnamed

sealed class VideoGenerationState {
    data object Empty : VideoGenerationState()
    data object Generating : VideoGenerationState()
    data class Video(val video: VideoBean) : VideoGenerationState()
    data object Recommend : VideoGenerationState()
}
