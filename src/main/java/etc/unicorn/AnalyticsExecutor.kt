/*
 * Queues analytics work on one lazily built executor; the caller never sees a submission failure,
 * because it is printed and dropped.
 */
package etc.unicorn

import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor

internal object AnalyticsExecutor {

    private val executorLazy: Lazy<Executor> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createIoExecutor() }

    /**
     * limitedParallelism(1) lets at most one task run at a time, so submitted tasks never overlap.
     */
    private fun createIoExecutor(): Executor = Dispatchers.IO.limitedParallelism(1).asExecutor()

    fun getExecutor(): Executor = executorLazy.value

    fun execute(runnable: Runnable) {
        try {
            getExecutor().execute(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
