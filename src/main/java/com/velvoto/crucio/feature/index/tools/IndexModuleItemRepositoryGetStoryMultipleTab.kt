/*
 * Defines a private suspend helper that emits one Unit signal.
 */
package com.velvoto.crucio.feature.index.tools

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Unit>.emitUnit() {
    emit(Unit)
}
