/*
 * Runs analytics tasks on one executor that is created on first use under a synchronized lazy.
 * execute catches submission exceptions and prints them, so callers never see a rejected task.
 */
package li.etc.unicorn

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import java.util.concurrent.Executor

object  TrackExecutor {

    private val executorLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createExecutor()
    }


    // Single-threaded view of the IO dispatcher, so tasks run in submission order
    private fun createExecutor(): Executor =
        Dispatchers.IO.limitedParallelism(1).asExecutor()

    fun execute(runnable: Runnable) {
        try {
            executor.execute(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private val executor: Executor get() = executorLazy.value
}
