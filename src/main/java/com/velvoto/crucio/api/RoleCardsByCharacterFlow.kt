/*
 * Adapts a Response flow into a data flow: each collection wraps the downstream collector in a
 * RoleCardsByCharacterCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RoleCardsByCharacterFlow(private val flow: Flow<Response>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(RoleCardsByCharacterCollector(collector))
    }
}
