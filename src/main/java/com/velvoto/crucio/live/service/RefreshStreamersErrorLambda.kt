/*
 * Error handler for a Unit flow that only prints the stack trace.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.flow.FlowCollector

class RefreshStreamersErrorLambda {
    suspend operator fun invoke(collector: FlowCollector<Unit>, e: Throwable) {
        e.printStackTrace()
    }
}
