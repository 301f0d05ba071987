/*
 * Runs submitted tasks one at a time on the coroutine IO pool, building that executor lazily and
 * thread-safely on first use.
 */
package core.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import java.util.concurrent.Executor

/**
 * 具有单线程的IO线程;
 */
object IoExecutor {
    private val executor: Lazy<Executor> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createExecutor()
    }

    private fun createExecutor(): Executor {
        // Parallelism of one keeps tasks from overlapping.
        return Dispatchers.IO.limitedParallelism(1).asExecutor()
    }

    fun execute(runnable: Runnable) {
        // Only submission errors are caught here, not failures inside the runnable.
        try {
            getExecutor().execute(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getExecutor(): Executor {
        return executor.value
    }
}
