/*
 * Emits Unit as a ticker: once after the initial delay, then every period milliseconds until
 * cancelled.
 */
package li.etc.kotlinext.coroutines.flow

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.interval(initialDelay: Long, period: Long) {
    // A zero or negative initial delay makes the first tick immediate.
    if (initialDelay > 0L) {
        delay(initialDelay)
    }

    emit(Unit)

    while (true) {
        delay(period)
        currentCoroutineContext().ensureActive()
        emit(Unit)
    }
}
