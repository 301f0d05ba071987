package unnamed

import com.velvoto.crucio.base.service.ProfileBalanceWorker
import com.velvoto.crucio.base.service.WorkerManager

/** Queues a refresh of the signed-in user's balance, after [delayMillis] (none by default). */
fun WorkerManager.runWorkerTask(delayMillis: Long = 0) {
    execute(ProfileBalanceWorker(delayMillis))
}
