/*
 * Drives the highlight detail screen's player and play button from emitted PlayerState2 values.
 * Loading plays and hides the button, while Idle shows it and pauses. EndedState also rewinds to 0
 * and fades the end cover in over 200 ms. Other states change nothing.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailActivity
import kotlinx.coroutines.flow.FlowCollector

class VideoHighlightCollector(@JvmField val activity: VideoHighlightDetailActivity) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val playerState = value as PlayerState2
        if (playerState == PlayerState2.Loading) {
            activity.player.play()
            activity.binding.playButtonView.visibility = View.GONE
        } else if (playerState == PlayerState2.Idle) {
            activity.binding.playButtonView.visibility = View.VISIBLE
            activity.player.pause()
        } else if (playerState == PlayerState2.EndedState) {
            activity.binding.playButtonView.visibility = View.VISIBLE
            activity.player.pause()
            // Seeking to 0 means the next Loading state replays the clip from its start.
            activity.player.seekTo(0L)
            activity.binding.endCoverView.animate().setDuration(200L).alpha(1.0f)
                .start()
        }
    }
}
