/*
 * Emits a seconds countdown from totalSecond down to 0, with one value per second.
 */
package li.etc.kotlinext.coroutines.flow

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Long>.countDown(totalSecond: Long) {
    var x = totalSecond
    while (x > -1) {
        emit(x)
        // There is no delay after 0, so the flow ends at once. For example, 3 emits 3, 2, 1, 0
        // over three seconds. A negative start emits nothing.
        if (x > 0) {
            delay(1000)
            currentCoroutineContext().ensureActive()
        }
        x--
    }
}
