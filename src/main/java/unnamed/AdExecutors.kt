package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Where the custom ad adapters run their SDK load and show calls: posted to the main thread, so a
 * call made from load or show runs after that method has returned, on the thread the ad SDK's
 * views and activities need.
 */
object AdExecutors {
    private val mainHandler = Handler(Looper.getMainLooper())

    val executor: Executor = Executor { task -> mainHandler.post(task) }

    fun execute(task: () -> Unit) = executor.execute(task)
}
