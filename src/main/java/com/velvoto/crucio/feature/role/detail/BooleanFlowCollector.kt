/*
 * Maps each Int to a Boolean, forwarding true for any non-zero value and false for zero.
 */
package com.velvoto.crucio.feature.role.detail

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFlowCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        downstream.emit((value != 0))
    }
}
