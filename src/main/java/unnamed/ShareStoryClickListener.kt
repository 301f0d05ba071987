/*
 * Click handler for the share video activity. Mode 0 closes the activity, and any other mode
 * toggles its player between playing and paused.
 */
package unnamed

import android.view.View
import androidx.media3.common.Player
import com.velvoto.crucio.feature.story.share.ShareStoryMp4Activity

class ShareStoryClickListener(private val activity: ShareStoryMp4Activity, private val mode: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode.toInt()) {
            0 -> {
                activity.finish()
            }
            else -> {
                val player: Player = activity.exoPlayer
                // The player state is read at click time, so one listener acts as both play and
                // pause.
                if (player.isPlaying) {
                    player.pause()
                } else {
                    player.play()
                }
            }
        }
    }
}
