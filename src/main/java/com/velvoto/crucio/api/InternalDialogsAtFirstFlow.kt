/*
 * Each collect call collects the upstream response flow through a new parsing collector, so
 * responses reach the caller as StoryDialog values or exceptions, in order.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.StoryDialog

object InternalDialogsAtFirstFlow {


    class InternalDialogsAtFirstFlow(
        private val flow: Flow<Response>
    ) : Flow<StoryDialog> {

        override suspend fun collect(collector: FlowCollector<StoryDialog>) {
            flow.collect(InternalDialogsAtFirstCollector.InternalDialogsAtFirstCollector(collector))
        }
    }

}
