/*
 * Collects LoadState2 values and drives the activity's player and loading overlay from them:
 * Failure starts playback and hides the overlay, Loading resets playback and shows the overlay,
 * and any other state changes nothing.
 */
package unnamed

import androidx.core.view.isVisible
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity
import kotlinx.coroutines.flow.FlowCollector

class AiChatSingleDetailCollector(private val activity: AiChatSingleDetailActivity) : FlowCollector<LoadState2> {
    override suspend fun emit(value: LoadState2) {
        if (value == LoadState2.Failure) {
            // 加载失败之后，开始 play 播放
            with(activity.player) {
                play()
            }
            val loadingView = activity.binding.loadingView
            loadingView.isVisible = false
        } else if (value == LoadState2.Loading) {
            // 再次 loading 时候，重置 player 到初始位置
            with(activity.player) {
                pause()
                seekTo(0)
            }
            // Fades the cover back to full opacity over 200 ms, whatever alpha it had before.
            activity.binding.coverView.animate().setDuration(200).alpha(1f).start()
            val loadingView = activity.binding.loadingView
            loadingView.isVisible = true
        }
    }
}
