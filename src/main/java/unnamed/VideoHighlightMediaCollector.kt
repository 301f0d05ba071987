/*
 * Collects VideoBean emissions on the video highlight detail screen. Each emission loads the cover
 * through a controller with a low-resolution request sized from 220dp and a full request sized
 * from 480dp. It then either switches the player to the video's playable URL or clears the player
 * when there is no URL. The player is only reset when the URI differs from the current media item,
 * so emitting the same video again leaves playback running.
 */
package unnamed

import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailActivity
import kotlinx.coroutines.flow.FlowCollector

class VideoHighlightMediaCollector(
    private val activity: VideoHighlightDetailActivity
) : FlowCollector<VideoBean> {
    override suspend fun emit(video: VideoBean) {
        val playableUrl = video.getPlayableUrl()

        val coverView = activity.binding.coverView
        val builder = DraweeControllerFactory.newBuilder()
        builder.setLowResImageRequest(ImageRequest.fromUri(
            ApiUrl.Image.buildUrlOn(
                video.coverImageUuid,
                DimenUtils.dpToPx(220)
            )
        ))
        builder.setImageRequest(ImageRequest.fromUri(
            ApiUrl.Image.buildUrl(
                DimenUtils.dpToPx(480),
                video.coverImageUuid,
                ApiUrl.Image.format
            )
        ))
        // Passing the old controller lets the builder reuse it instead of building one from
        // scratch.
        builder.setOldController(activity.binding.coverView.controller)
        coverView.controller = builder.build()

        if (playableUrl.isNotEmpty()) {
            val newPlayback = playableUrl.toUri()
            val originalPlayback = activity.player.currentMediaItem?.localConfiguration?.uri
            if (originalPlayback != newPlayback) {
                // Stops any running alpha animation first so it cannot undo the reset to a fully
                // opaque cover.
                activity.binding.coverView.animate().cancel()
                activity.binding.coverView.alpha = 1F

                activity.binding.playerView.apply {
                    val videoWidth = video.originalWidth
                    val videoHeight = video.originalHeight
                    // Sizing is skipped for missing dimensions. For 1080x1920 the ratio is 0.5625,
                    // and toFloat prevents integer division from giving 0.
                    if (videoWidth > 0 && videoHeight > 0) {
                        aspectRatioFrameLayout.setAspectRatio(videoWidth / videoHeight.toFloat())
                        applyTextureScale(videoWidth, videoHeight, textureView)
                    }
                }

                activity.player.apply {
                    setMediaItem(MediaItem.fromUri(newPlayback))
                    prepare()
                }
            }
        } else {
            // With no URL the cover is shown and media is removed, so the previous video cannot
            // keep playing.
            activity.binding.coverView.animate().cancel()
            activity.binding.coverView.alpha = 1F
            activity.player.clearMediaItems()
        }
    }
}
