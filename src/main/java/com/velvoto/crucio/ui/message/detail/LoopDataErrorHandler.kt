package com.velvoto.crucio.ui.message.detail

import kotlinx.coroutines.flow.FlowCollector

// Errors from the polling flow are swallowed so the loop keeps running silently.
suspend fun FlowCollector<Unit>.onLoopDataError(cause: Throwable) {

}
