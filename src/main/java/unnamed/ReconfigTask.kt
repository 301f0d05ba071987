package unnamed

import android.view.View
import app.media.VideoSize2
import com.ss.ugc.android.alpha_player.model.ScaleType

/**
 * The view update [AlphaVideoPlayer] posts to the main thread. With a video size (after message 3
 * has set it on the view) the view is laid out again, so the renderer measures the frame against
 * it with [scaleType]; without one it follows the player's state: shown once playback has started,
 * hidden when a load failed or was reset (started cleared).
 */
class ReconfigTask(
    val player: AlphaVideoPlayer,
    val videoSize: VideoSize2? = null,
    val scaleType: ScaleType? = null,
) : Runnable {
    override fun run() {
        val view = player.alphaVideoView as? View ?: return
        if (videoSize != null) {
            view.requestLayout()
            return
        }
        view.visibility = if (player.started) View.VISIBLE else View.INVISIBLE
    }
}
