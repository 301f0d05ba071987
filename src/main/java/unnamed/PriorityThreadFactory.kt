/*
 * Creates threads that run each task wrapped in DispatchRunnable5 with this factory, named from
 * the prefix and, when enabled, a counter that starts at 1, such as "PriorityThreadFactory-1".
 */
package unnamed

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class PriorityThreadFactory @JvmOverloads constructor(
    val priority: Int,
    val namePrefix: String = "PriorityThreadFactory",
    val appendNumber: Boolean = true
) : ThreadFactory {
    private val threadCount = AtomicInteger(1)
    override fun newThread(runnable: Runnable): Thread {
        val task = DispatchRunnable5(this, runnable, 9)
        val name = if (appendNumber) "$namePrefix-${threadCount.getAndIncrement()}" else namePrefix
        return Thread(task, name)
    }
}
