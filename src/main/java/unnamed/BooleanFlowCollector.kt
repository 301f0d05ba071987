/*
 * Passes each emitted Boolean unchanged to a downstream collector, suspending until that
 * collector's emit returns.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFlowCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        downstream.emit(value)
    }
}
