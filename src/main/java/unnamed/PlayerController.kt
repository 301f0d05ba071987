package unnamed

import android.os.Message

/**
 * The alpha video player as its view sees it: the view hands work to the player thread, e.g. the
 * decoder's output surface once it is ready (message 8, see [AlphaVideoPlayer]).
 */
interface PlayerController {
    fun sendToPlayerThread(message: Message)
}
