/*
 * Timer flows built on delay, so cancelling the collector stops them at the next suspension.
 * countDown(3) emits 3, 2, 1, 0 with one-second pauses between, about three seconds in all, and a
 * negative total emits nothing. interval emits immediately or after initialDelay, then once every
 * period, and never completes on its own.
 */
package li.etc.kotlinext.coroutines.flow

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object FlowTimer {

    /**
     * Emit count-down [totalSecond] long seconds with one second interval
     */
    fun countDown(totalSecond: Long): Flow<Long> = flow {
        (totalSecond downTo 0L).forEach { second ->
            emit(second)
            if (second > 0L) {
                delay(1_000)
                currentCoroutineContext().ensureActive()
            }
        }
    }

    /**
     * Emit after [initialDelay] delay interval with [period] period
     */
    fun interval(initialDelay: Long, period: Long): Flow<Unit> = flow {
        if (initialDelay > 0L) delay(initialDelay)
        emit(Unit)
        while (true) {
            delay(period)
            currentCoroutineContext().ensureActive()
            emit(Unit)
        }
    }
}
