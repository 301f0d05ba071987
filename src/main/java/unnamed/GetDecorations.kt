package unnamed

import com.velvoto.crucio.base.service.DecorationCheckCurrentTheme
import com.velvoto.crucio.base.service.UpdateLoginProfileWorker
import com.velvoto.crucio.base.service.WorkerManager

/**
 * Queues a reload of the signed-in user's decorations (after one is obtained): the worn app theme
 * and the profile, which carries the avatar and info-card widgets.
 */
fun WorkerManager.getDecorations() {
    execute(DecorationCheckCurrentTheme())
    execute(UpdateLoginProfileWorker())
}
