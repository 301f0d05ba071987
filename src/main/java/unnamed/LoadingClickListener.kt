package unnamed

import android.view.View
import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment

/**
 * The game reader's footer and reconnect buttons: 0 retries the last command (reconnect), 1 asks
 * to restart the game (ending button), 2 starts the game, 3 continues it. A null listener makes
 * the click a no-op.
 */
class LoadingClickListener(
    private val listener: AiGameReaderFragment.ReaderListener?,
    private val mode: Byte,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val listener = listener ?: return
        when (mode.toInt()) {
            0 -> listener.retryClick()
            1 -> listener.restartClick()
            2 -> listener.gameStart()
            else -> listener.gameContinue()
        }
    }
}
