package com.velvoto.crucio.service

import kotlinx.coroutines.flow.FlowCollector

// Errors of the share-mark request are ignored.
private suspend fun FlowCollector<Unit>.shareMarkDoneError(e: Throwable) {
}
