/*
 * Forwards values to a wrapped collector, dropping any value equal to the last one once a
 * caller-owned shared flag is set.
 */
package li.etc.lifecycle

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class DistinctCollector<T : Any?>(
    private val isComplete: Ref.BooleanRef,
    private val lastValue: Ref.ObjectRef<T?>,
    private val collector: FlowCollector<T?>
) : FlowCollector<T?> {

    override suspend fun emit(value: T?) {
        // Equality is by equals, so null matches a stored null; until the flag is set, repeated
        // values are passed on.
        if (isComplete.element && lastValue.element == value) {
            return
        }
        lastValue.element = value
        collector.emit(value)
    }
}
