/*
 * Passes each unconsumed value's content downstream once, marking it consumed first and dropping
 * null content.
 */
package app.lanravel.skypaging

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ConsumableValue

/**
 * 非空过滤收集器：每个值只消费一次，已消费或为 null 的值不再向下游发送
 */
class NotNullFilterCollector<T : Any>(val downstream: FlowCollector<T>) :
    FlowCollector<ConsumableValue<T?>> {

    override suspend fun emit(value: ConsumableValue<T?>) {
        var data: T? = null
        // A value already consumed elsewhere leaves data null, so nothing is emitted.
        if (!value.isConsumed) {
            value.isConsumed = true
            data = value.content
        }
        if (data != null) {
            downstream.emit(data)
        }
    }
}
