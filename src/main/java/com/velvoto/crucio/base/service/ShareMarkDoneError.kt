/*
 * Receives a flow collector and a throwable, and the empty body ignores both.
 */
package com.velvoto.crucio.base.service

import kotlinx.coroutines.flow.FlowCollector

private suspend fun shareMarkDoneError(collector: FlowCollector<Unit>, e: Throwable) {
}
