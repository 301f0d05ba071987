/*
 * Drops every false value and forwards each true one unchanged to the downstream collector.
 */
package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.FlowCollector

class ReaderBooleanFilter(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) downstream.emit(value)
    }
}
