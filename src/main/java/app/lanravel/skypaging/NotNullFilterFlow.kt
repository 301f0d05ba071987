/*
 * Wraps a source flow so that each collector goes through NotNullFilterCollector and receives only
 * first-time, non-null contents.
 */
package app.lanravel.skypaging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ConsumableValue

class NotNullFilterFlow<T : Any>(val source: Flow<ConsumableValue<T?>>) :
    Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(NotNullFilterCollector(collector))
    }
}
